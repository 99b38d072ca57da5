/*
 * Runs an @-mention picker for a text field on an Activity screen. searchUsers keeps the latest
 * text in userInputs, and when the word being typed starts with @ it asks the "SelectTagUsers" web
 * service for matching users and shows them in a RecyclerView. Tapping a row records that user in
 * selectedUsersTotag, swaps the typed @-token for the pen name wrapped in <b> tags, hides the
 * picker and passes the selected list and the new HTML text to the MentionListener. userInputs,
 * changedString and middleStringContainsAtTheRate are written by searchUsers and read by the tap
 * handler, so a search must run before a tap. Deleting a character of a tagged name goes through
 * ifBackPressed, which drops that user and re-bolds the rest.
 */
package com.me.digicita.CustomMention;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.MentionListener;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.NewPost.TagUserListPojo;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each instance serves one screen, and its Context must be an Activity because the picker views
 * are looked up with findViewById on it.
 */
public class MentionLayout {
    private Context mContext;
    private DatabaseHandler db;
    private RelativeLayout startTyping_text, userListRecyclerLayout;
    private RecyclerView popup_recycler;
    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old rows.
     */
    ArrayList<TagUserListPojo> tagUserArrayList = new ArrayList<>();
    /**
     * Users picked so far, in pick order, with at most one entry per pen name (see
     * addUsersinList).
     */
    ArrayList<TagUserListPojo> selectedUsersTotag = new ArrayList<>();
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    /**
     * userInputs is the latest text and may hold <b> markup after a pick; changedString is the
     * text up to the cursor when the searched token is not the last word.
     */
    private String userInputs = "", changedString = "";
    private String postId, authorId;
    private MentionListener mMentionListener;
    /**
     * True only when the last searchUsers call took the token from before the cursor; the row
     * click uses it to choose which replace method runs.
     */
    private boolean middleStringContainsAtTheRate = false;
    /**
     * Read once in initiateView and sent as the second service parameter; stays "" if the read
     * throws.
     */
    private String preference_channelId = "";

    public MentionLayout(Context mContext, String postId, String authorId, MentionListener mentionListener) {
        this.mContext = mContext;
        this.postId = postId;
        this.authorId = authorId;
        mMentionListener = mentionListener;
        db = new DatabaseHandler(mContext);
        // Runs from the constructor, so the Activity's layout must already contain the three
        // picker views when this object is built.
        initiateView();
    }

    private void initiateView() {
        try {
            // If the cast or a lookup fails, the outer catch only logs it and the view fields stay
            // null; showtypingText and showRecyler have no catch of their own.
            startTyping_text = ((Activity) mContext).findViewById(R.id.startTyping_text);
            userListRecyclerLayout = ((Activity) mContext).findViewById(R.id.userListRecyclerLayout);
            popup_recycler = ((Activity) mContext).findViewById(R.id.popup_recycler);
            // The container is shown, but both children start hidden, so nothing appears until
            // showtypingText or showRecyler runs.
            userListRecyclerLayout.setVisibility(View.VISIBLE);
            popup_recycler.setVisibility(View.GONE);
            startTyping_text.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            popup_recycler.setLayoutManager(layoutManager);
            popup_recycler.setHasFixedSize(true);
            // The adapter is created here but attached to the RecyclerView only in selectTagUsers,
            // on a successful response.
            adapter = new MentionUserListAdapter(mContext, tagUserArrayList);
            try {
                // The stored value is cast to String, so a different stored type lands in the
                // inner catch and the channel id stays "".
                preference_channelId = (String) CommonMethods.getPreferences(mContext, "ChannelIDCommunityId", 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The prompt and the list are shown one at a time; this swaps the list out for the prompt.
     */
    public void showtypingText() {
        startTyping_text.setVisibility(View.VISIBLE);
        popup_recycler.setVisibility(View.GONE);
    }

    /**
     * Joins the pen names of the selected users in pick order with no separator, so pen names
     * "Ann" and "Bo" give "AnnBo"; with nobody selected the builder is empty.
     */
    public StringBuilder getUsersToTag() {
        StringBuilder userSelected = new StringBuilder();
        try {
            if (!selectedUsersTotag.isEmpty()) {
                if (selectedUsersTotag.size() > 0) {
                    for (int i=0; i < selectedUsersTotag.size(); i++)
                        userSelected.append(selectedUsersTotag.get(i).getPenName());
                }else {
                    userSelected.append("");
                }
            }else {
                userSelected.append("");
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return userSelected;
    }

    /**
     * True while either the prompt or the list shows; searchUsers only treats an edit as a
     * backspace when this is false. If the views are null the catch keeps the result false.
     */
    public boolean getVisibility(){
        boolean isvisible = false;
        try {
            if (startTyping_text.getVisibility() == View.VISIBLE || popup_recycler.getVisibility() == View.VISIBLE) {
                isvisible = true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return isvisible;
    }

    public String getUserInputs(){
        return userInputs;
    }

    /**
     * Hides both children but leaves the userListRecyclerLayout container visible.
     */
    public void hideallLayouts(){
        try {
            startTyping_text.setVisibility(View.GONE);
            popup_recycler.setVisibility(View.GONE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static String getMentionedNames(String longTagString) {
        String[] tagname1 = longTagString.split("@");
        List<String> tagnameSet = new ArrayList<>();
        for (int i = 1; i < tagname1.length; i++) {
            String[] st = tagname1[i].split(" ");
            tagnameSet.add("@" + st[0]);
        }
        String listString = tagnameSet.toString();
        listString = listString.replace("[", "");
        listString = listString.replace("]", "");
        return listString;
    }

    public void replaceContainer(){
        try {
            // Takes the last space-separated token, HTML-decoded. Only the last occurrence of
            // that token is replaced. "hi @an" with pen name "Ann"
            // becomes "hi <b>Ann</b> ".
            String tomentionUser = Html.fromHtml(userInputs.substring(userInputs.lastIndexOf(" ") + 1)).toString();
            if (tomentionUser.startsWith("@")) {
                if (selectedUsersTotag.size() > 0) {
                    // This is the clicked user, because addUsersinList appends it or moves an
                    // already selected user to the end.
                    TagUserListPojo tagUserListPojo = selectedUsersTotag.get(selectedUsersTotag.size() - 1);
                    String quotedPenName = "\"" + tagUserListPojo.getPenName() + "\"";
                    userInputs = replaceLast(userInputs, tomentionUser, "<b>"+tagUserListPojo.getPenName()+ "</b> ");
                    // With more than one user selected, the names of the earlier picks are bolded
                    // again in the new text.
                    if (selectedUsersTotag.size() > 1) {
                        replaceTaggedUserWithBoldFont();
                    }
                } else {
                    userInputs.replace(tomentionUser, "");
                }
            }
            hideallLayouts();
            // The listener is called even when the last word has no @, with userInputs as it
            // stands.
            mMentionListener.callback(selectedUsersTotag,userInputs);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private static String replaceLast(String text, String target, String replacement) {
        int index = text.lastIndexOf(target);
        if (index < 0)
            return text;
        return text.substring(0, index) + replacement + text.substring(index + target.length());
    }

    /**
     * Same job as replaceContainer, but for an @-token that sits before the cursor rather than at
     * the end of the text.
     */
    public void replaceContainerWithAttheRateMiddle(){
        try {
            // The token comes from changedString, which is the text up to the cursor. Only its
            // last occurrence up to the cursor is replaced in userInputs.
            String tomentionUser = Html.fromHtml(changedString.substring(changedString.lastIndexOf(" ") + 1)).toString();
            if (tomentionUser.startsWith("@")) {
                if (selectedUsersTotag.size() > 0) {
                    TagUserListPojo tagUserListPojo = selectedUsersTotag.get(selectedUsersTotag.size() - 1);
                    String quotedPenName = "\"" + tagUserListPojo.getPenName() + "\"";
                    // userInputs is cut at the length of changedString, only the head is searched,
                    // and the tail is kept. With userInputs "hi @an there", changedString "hi @an"
                    // and pen name "Ann", the head "hi @an" becomes "hi <b>Ann</b> " and " there"
                    // is appended. If userInputs is shorter than changedString, substring throws,
                    // the catch absorbs it and the listener is not called.
                    userInputs = replaceLast(userInputs.substring(0, changedString.length()), tomentionUser, "<b>"+tagUserListPojo.getPenName()+ "</b> ") + userInputs.substring(changedString.length());
                    if (selectedUsersTotag.size() > 1) {
                        replaceTaggedUserWithBoldFont();
                    }
                } else {
                    userInputs.replace(tomentionUser, "");
                }
            }
            hideallLayouts();
            mMentionListener.callback(selectedUsersTotag,userInputs);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * For each selected user, looks through the words of userInputs for the first one equal to the
     * user name, or the first word plus its next word when the name holds a space. It then
     * replaces every occurrence of that match with the name in <b> tags and a trailing space. The
     * words are split once before the loops, so later matches are checked against the text as it
     * was on entry.
     */
    private void replaceTaggedUserWithBoldFont(){
        try {
            String[] wordArray = userInputs.split(" ");
            if (wordArray.length > 0) {
                int wordsLength = wordArray.length;
                for (TagUserListPojo tagUserListPojo : selectedUsersTotag) {
                    for (int i = 0; i < wordArray.length; i++) {
                        if (tagUserListPojo.getUserName().contains(" ")) {
                            String twoWordString = "";
                            // The last word has no next word, so twoWordString becomes that word
                            // plus a single space.
                            if (wordsLength > i + 1) {
                                twoWordString = wordArray[i + 1];
                            }
                            twoWordString = wordArray[i] + " " + twoWordString;
                            if (twoWordString.equals(tagUserListPojo.getUserName())) {
                                userInputs = userInputs.replace(twoWordString, "<b>"+tagUserListPojo.getUserName()+ "</b> ");
                                break;
                            }
                        } else if (wordArray[i].equals(tagUserListPojo.getUserName())) {
                            userInputs = userInputs.replace(wordArray[i], "<b>"+tagUserListPojo.getUserName()+ "</b> ");
                            break;
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void showRecyler(){
        startTyping_text.setVisibility(View.GONE);
        popup_recycler.setVisibility(View.VISIBLE);
    }

    /**
     * textString is the full field text and position is the cursor index in it.
     */
    public void searchUsers(String textString , int position) {
        try {
            middleStringContainsAtTheRate = false;
            // An edit counts as a backspace when the decoded old text is exactly one character
            // longer than the new text and the picker is hidden. Old "hi @ann" (7) and new "hi
            // @an" (6) go to ifBackPressed with the text up to the cursor. Html.fromHtml strips
            // the <b> tags, so markup does not count toward the old length.
            if (Html.fromHtml(getUserInputs()).length() - 1 == textString.length() && !getVisibility()){
                ifBackPressed(textString, textString.substring(0, position));
            }else {
                userInputs = textString;
                // Empty text also forgets every selected user.
                if (textString.isEmpty()) {
                    hideallLayouts();
                    selectedUsersTotag.clear();
                }
                // A bare @ at the end only shows the prompt; no request is sent until a character
                // follows it.
                if (textString.endsWith("@")) {
                    showtypingText();
                } else if (countWord(textString) == 1) {
                    if (textString.startsWith("@")) {
                        // A one-word text can hold only this mention, so earlier selections are
                        // dropped.
                        selectedUsersTotag.clear();
                        // The arguments "0" and "5" go to the service as the bulk flag and the
                        // page count.
                        selectTagUsers("@" + textString.replace("@", ""), "0", "5");
                    } else {
                        hideallLayouts();
                    }
                } else {
                    // With several words the last word is tried first; the cursor position is used
                    // only when that word has no @.
                    String lastWord = Html.fromHtml(textString.substring(textString.lastIndexOf(" ") + 1)).toString();
                    if (lastWord.startsWith("@")) {
                        selectTagUsers("@" + lastWord.replace("@", ""), "0", "5");
                    }else{
                        // With "hi @an there" and the cursor at 6, middleString is "hi @an", so
                        // the search is "@an" while the text after the cursor is kept.
                        String middleString = textString.substring(0, position);
                        changedString = middleString;
                        middleStringContainsAtTheRate = true;
                        String search = Html.fromHtml(middleString.substring(middleString.lastIndexOf(" ") + 1)).toString();
                        if (search.startsWith("@")) {
                            // The prompt is shown until the response swaps the list in.
                            showtypingText();
                            selectTagUsers("@" + search.replace("@", ""), "0", "5");
                        }else {
                            hideallLayouts();
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Removes a tagged user whose name was just cut by a backspace at the cursor position.
    public void ifBackPressed(String fullText, String halfText){
        try {
            // The new text is stored even when no tagged user matches.
            userInputs = fullText;
            String tomentionUser = Html.fromHtml(halfText.substring(halfText.lastIndexOf(" ") + 1)).toString();

            // The last two words up to the cursor are kept for names that hold a space.
            String[] wordArray = halfText.split(" ");

            String twoWords = "";
            if (wordArray.length >= 2){
                twoWords = wordArray[wordArray.length - 2] +" "+ wordArray[wordArray.length - 1];
            }

            for (Iterator<TagUserListPojo> iterator = selectedUsersTotag.iterator(); iterator.hasNext(); ) {
                TagUserListPojo tag = iterator.next();
                // The user name loses its last character before the compare, so the name "ann"
                // compares as "an", which is what one backspace leaves. An empty user name makes
                // substring throw, and the catch ends the scan.
                String tagnameToCompre = tag.getUserName().substring(0, tag.getUserName().length() - 1);
                if (tagnameToCompre.contains(" ")) {
                    if (tagnameToCompre.equals(twoWords)) {
                        // replace removes every occurrence of the matched text, not only the one
                        // at the cursor. The break after the match means at most one user is
                        // removed per call.
                        userInputs = userInputs.replace(twoWords, "");
                        iterator.remove();
                        backPressedTagWithBold();
                        break;
                    }
                } else {
                    if (tagnameToCompre.equals(tomentionUser)) {
                        userInputs = userInputs.replace(tomentionUser, "");
                        iterator.remove();
                        backPressedTagWithBold();
                        break;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same matching as replaceTaggedUserWithBoldFont, but with no space after </b>, and it reports
     * the result to the listener.
     */
    private void backPressedTagWithBold(){
        try {
            String[] wordArray = userInputs.split(" ");
            if (wordArray.length > 0) {
                int wordsLength = wordArray.length;
                for (TagUserListPojo tagUserListPojo : selectedUsersTotag) {
                    for (int i = 0; i < wordArray.length; i++) {
                        if (tagUserListPojo.getUserName().contains(" ")) {
                            String twoWordString = "";
                            if (wordsLength > i + 1) {
                                twoWordString = wordArray[i + 1];
                            }
                            twoWordString = wordArray[i] + " " + twoWordString;
                            if (twoWordString.equals(tagUserListPojo.getUserName())) {
                                userInputs = userInputs.replace(twoWordString, "<b>" + tagUserListPojo.getUserName() + "</b>");
                                break;
                            }
                        } else if (wordArray[i].equals(tagUserListPojo.getUserName())) {
                            userInputs = userInputs.replace(wordArray[i], "<b>" + tagUserListPojo.getUserName() + "</b>");
                            break;
                        }
                    }
                }
            }
            // On the backspace path the listener hears about a change only when a tagged user was
            // removed.
            mMentionListener.callback(selectedUsersTotag,userInputs);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Words are runs of non-whitespace after trimming: "  a  b " counts 2, and blank text counts
     * 0.
     */
    public int countWord(String text) {
        if (text == null)
            return 0;
        int count = 0;
        try {
            String trim = text.trim();
            count = trim.isEmpty() ? 0 : trim.split("\\s+").length;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return count;
    }

    public int countWordWithAtTheRate(String text) {
        if (text == null)
            return 0;
        int count = 0;
        try {
            String trim = text.trim();
            count = trim.isEmpty() ? 0 : trim.split("\\s+@").length;//split around whitespace followed by @

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return count;
    }

    public String containsATTheRateInMiddleOfString(String text){
        String atMiddleString = "";
        try {
            if (text.toLowerCase().contains(userInputs.toLowerCase())) {
                Log.d("Same String", "No need to show PopUp");
            } else {
                if (countWordWithAtTheRate(text) > 0){
                    int startIndex = regex(text);
                    // regex returns 0 both when nothing matches and when the match starts at index
                    // 0, so both cases return "".
                    if (startIndex > 0){
                        atMiddleString = Html.fromHtml(text.substring(startIndex)).toString();
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return atMiddleString;
    }

    /**
     * Gives the start index of the first run of whitespace followed by @, or 0 when there is none.
     */
    private int regex(String text){
        int startIndex = 0;
        try{
            Pattern pattern = Pattern.compile("\\s+@");
            Matcher matcher = pattern.matcher(text);

            if (matcher.find()) {
                System.out.println(matcher.start());
                startIndex = matcher.start();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return startIndex;
    }

    /**
     * An inner class, so row clicks can call MentionLayout's methods and read its fields.
     */
    public class MentionUserListAdapter extends RecyclerView.Adapter<MentionUserListAdapter.MentionViewHolder> {
        private ArrayList<TagUserListPojo> userList = new ArrayList<>();
        private Context mContext;

        public MentionUserListAdapter(Context context, ArrayList<TagUserListPojo> userLists) {
            mContext = context;
            // Keeps the caller's list object, so changes to tagUserArrayList show after a notify
            // call.
            userList = userLists;
        }

        @Override
        public MentionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_taguser_list, parent, false);
            return new MentionUserListAdapter.MentionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MentionViewHolder holder, int position) {
            try {
                TagUserListPojo listPojo = userList.get(position);
                holder.username.setText(listPojo.getUserName());
                // The pen name is also stored as the view tag; the click handler reads the user
                // from the list instead.
                holder.username.setTag(listPojo.getPenName());
                holder.tag_username_penname.setText(listPojo.getPenName());
                // The default image shows while loading and when the load fails.
                Glide.with(mContext).load(listPojo.getImageUrl()).
                        centerCrop().
                        placeholder(R.drawable.default_user_image).
                        dontAnimate().
                        error(R.drawable.default_user_image).
                        into(holder.imv_noti_user_image);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }

        /**
         * The holder reads the adapter's userList and mContext, which is why it is an inner class
         * too.
         */
        public class MentionViewHolder extends RecyclerView.ViewHolder {
            public TextView username, tag_username_penname;
            public CircleImageView imv_noti_user_image;

            public MentionViewHolder(View view) {
                super(view);
                username = view.findViewById(R.id.tag_username);
                username.setTypeface(CommonMethods.loraRegular(mContext));
                tag_username_penname = view.findViewById(R.id.tag_username_penname);
                tag_username_penname.setTypeface(CommonMethods.robotoregular(mContext));
                imv_noti_user_image = view.findViewById(R.id.imv_noti_user_image);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition can be -1 while the list is changing; get(-1)
                            // then throws and the catch ignores the click.
                            int selectPosition = getAdapterPosition();
                            TagUserListPojo userListPojo = userList.get(selectPosition);
                            // Must run before the replace call, which takes the last entry of
                            // selectedUsersTotag as the picked user.
                            addUsersinList(userListPojo);

                            hideallLayouts();
                            // The flag reflects the last searchUsers call, so it picks the replace
                            // method that matches the token that was searched.
                            if (middleStringContainsAtTheRate){
                                replaceContainerWithAttheRateMiddle();
                            }else {
                                replaceContainer();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * The list is cleared at once and the adapter is notified. The success path clears it again
     * and notifies before refilling.
     */
    public void selectTagUsers(String UserName, String isBulkTag,String pagecount) {
        if (!tagUserArrayList.isEmpty()) {
            tagUserArrayList.clear();
            adapter.notifyDataSetChanged();
        }

        // The parameters go in this order: user id, channel id, search text, bulk flag, page
        // count.
        new WebServiceTask(mContext, "SelectTagUsers", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // nextValue yields a JSONObject for raw object text and a String for quoted
                    // JSON text; converting either to a string and parsing again gives the same
                    // object.
                    JSONObject obj = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    String responseCode = obj.getString("responseCode");
                    // Only code "000" changes the list; any other code leaves it empty and the
                    // picker as it was.
                    if (responseCode.equals("000")) {
                        JSONObject responseData = new JSONObject(obj.getString("responseData"));
                        // Without "Table" the list stays empty, but the adapter is still attached
                        // and the empty list is shown.
                        if (responseData.has("Table")) {
                            tagUserArrayList.clear();
                            adapter.notifyDataSetChanged();
                            JSONArray jsonarray = new JSONArray(responseData.getString("Table"));
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject taguserObject = jsonarray.getJSONObject(i);
                                TagUserListPojo listPojo = new TagUserListPojo();
                                // A user name or pen name that is exactly "null" becomes "". The
                                // literal text "null" is removed from the image URL.
                                String userName = taguserObject.getString("s_UserName");
                                listPojo.setUserName(userName.equals("null") ? "" : userName);
                                String penName = taguserObject.getString("PenName");
                                listPojo.setPenName(penName.equals("null") ? "" : penName);
                                String imageUrl = taguserObject.getString("ProfileImage").replace("null", "");
                                // The @ character is also stripped from the image URL.
                                imageUrl = imageUrl.replace("@", "");
                                listPojo.setImageUrl(imageUrl);
                                tagUserArrayList.add(listPojo);
                            }
                        }
                        // The adapter is set again on every success; the first call is what
                        // attaches it.
                        popup_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        showRecyler();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(), preference_channelId, UserName, isBulkTag, pagecount}).execute();
    }

    private void addUsersinList(TagUserListPojo tagUserListPojo) {
        try {
            if (selectedUsersTotag.size() > 0) {
                boolean isAlreadySelected = false;
                for (TagUserListPojo taguser : selectedUsersTotag) {
                    // Duplicates are detected by pen name. A user selected again is moved to the
                    // end so it is the last entry.
                    if (taguser.getPenName().equals(tagUserListPojo.getPenName())) {
                        isAlreadySelected = true;
                        // Changing the list inside the for-each is followed at once by break, so
                        // the iterator is never advanced after the change.
                        selectedUsersTotag.remove(taguser);
                        selectedUsersTotag.add(taguser);
                        break;
                    }
                }
                // A pen name not seen before is simply appended.
                if (!isAlreadySelected)
                    selectedUsersTotag.add(tagUserListPojo);
            } else {
                selectedUsersTotag.add(tagUserListPojo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
