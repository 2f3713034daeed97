package velsatec.oalga.pic.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 游戏数据
 */
public class YouxiModel extends LitePalSupport{

    /**
     * LitePal persists these public fields as columns, and every one of them, score included, is a
     * String.
     */
    public String image; //封面图

    public String renqi;//人气

    public String yunyingshang;//运营商

    public String type;

    public String score;//评分

    public String huamian;//画面

    public String biaoqian;//标签

    public String title;

    public String sysId;//系统游戏Id

}
