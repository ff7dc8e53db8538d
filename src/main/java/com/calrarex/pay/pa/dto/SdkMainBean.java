/*
 * Describes one menu entry: its name, action and type, plus icon images. The icons cover a plain
 * menu and both the selected and unselected states in a drawer and in a bottom tab bar. The class
 * is Serializable, so an entry can be passed wherever Java serialization is used. toString prints
 * every field for logging.
 */
package com.calrarex.pay.pa.dto;

public class SdkMainBean implements java.io.Serializable {
    private String name;//菜单名称
    private String action;//菜单功能
    private String type;//菜单类型
    private String icon;//普通菜单图标
    /**
     * The four state icons come in pairs. The drawer pair (unselected, then selected) is here, and
     * the bottom-tab pair follows in the same order.
     */
    private String no_click_drawer_icon;//抽屉不选中
    private String click_drawer_icon;//抽屉选中
    private String no_click_tab_icon;//底部不选中
    private String click_tab_icon;//底部选中

    public void setName(String name) {
        this.name = name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNo_click_drawer_icon(String no_click_drawer_icon) {
        this.no_click_drawer_icon = no_click_drawer_icon;
    }

    public void setClick_drawer_icon(String click_drawer_icon) {
        this.click_drawer_icon = click_drawer_icon;
    }

    public void setNo_click_tab_icon(String no_click_tab_icon) {
        this.no_click_tab_icon = no_click_tab_icon;
    }

    public void setClick_tab_icon(String click_tab_icon) {
        this.click_tab_icon = click_tab_icon;
    }

    public String getAction() {
        return action;
    }

    public String getClick_drawer_icon() {
        return click_drawer_icon;
    }

    public String getClick_tab_icon() {
        return click_tab_icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNo_click_drawer_icon() {
        return no_click_drawer_icon;
    }

    public String getNo_click_tab_icon() {
        return no_click_tab_icon;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside quotes, for example name='null'. In log
        // output this cannot be told apart from a real value of "null".
        return "SdkMainBean{" +
                "name='" + name + '\'' +
                ", action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", icon='" + icon + '\'' +
                ", no_click_drawer_icon='" + no_click_drawer_icon + '\'' +
                ", click_drawer_icon='" + click_drawer_icon + '\'' +
                ", no_click_tab_icon='" + no_click_tab_icon + '\'' +
                ", click_tab_icon='" + click_tab_icon + '\'' +
                '}';
    }
}
