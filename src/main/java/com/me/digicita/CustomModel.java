package com.me.digicita;

/**
 * Hands the title typed on the post screen to the video post screen: changeState stores it and
 * tells the registered listener, which reads it back with getMtitle.
 */
public class CustomModel {

    public interface OnCustomStateListener {
        void stateChanged();
    }

    private static CustomModel mInstance;
    private OnCustomStateListener mListener;
    private String mtitle;

    private CustomModel() {
    }

    public static CustomModel getInstance() {
        if (mInstance == null) {
            mInstance = new CustomModel();
        }
        return mInstance;
    }

    public void setListener(OnCustomStateListener listener) {
        mListener = listener;
    }

    public void changeState(String title) {
        mtitle = title;
        if (mListener != null) {
            mListener.stateChanged();
        }
    }

    public String getMtitle() {
        return mtitle;
    }
}
