package com.me.digicita.Utilities;

import com.me.digicita.Models.Sliderimg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Carries a slider's image list through an Intent extra.
 */
public class Imgmo implements Serializable {
    private ArrayList<Sliderimg> sliderimg;

    public ArrayList<Sliderimg> getSliderimg() {
        return sliderimg;
    }

    public void setSliderimg(ArrayList<Sliderimg> sliderimg) {
        this.sliderimg = sliderimg;
    }
}
