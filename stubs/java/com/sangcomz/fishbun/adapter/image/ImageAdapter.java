/* Stand-in for FishBun's image-loader type (see com.sangcomz.fishbun.FishBun). */
package com.sangcomz.fishbun.adapter.image;

public interface ImageAdapter {
}
