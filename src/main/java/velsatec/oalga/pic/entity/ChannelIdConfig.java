package velsatec.oalga.pic.entity;

import com.jinggang.dayuying.R;

import velsatec.oalga.pic.App;

/**
 * The channel this build is published on, from the channel string.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
