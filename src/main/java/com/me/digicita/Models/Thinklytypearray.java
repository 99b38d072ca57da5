/*
 * Wraps a list of content-type configs in a single holder.
 */
package com.me.digicita.Models;

import java.util.ArrayList;

public class Thinklytypearray {
    /**
     * Null until the setter runs. The setter stores the given list by reference.
     */
    ArrayList<ThinklyContentTypesConfig> thinklyContentTypesConfigs;

    public ArrayList<ThinklyContentTypesConfig> getThinklyContentTypesConfigs() {
        return thinklyContentTypesConfigs;
    }

    public void setThinklyContentTypesConfigs(ArrayList<ThinklyContentTypesConfig> thinklyContentTypesConfigs) {
        this.thinklyContentTypesConfigs = thinklyContentTypesConfigs;
    }
}
