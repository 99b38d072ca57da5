/* Stand-in for FishBun's Glide image loader (see com.sangcomz.fishbun.FishBun). */
package com.sangcomz.fishbun.adapter.image.impl;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public class GlideAdapter implements ImageAdapter {
}
