/* Stand-in for Firebase Realtime Database's ServerValue (see FirebaseDatabase): a placeholder the tree replaces by the write time. */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
