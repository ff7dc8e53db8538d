/*
 * Carries one app-upgrade record as plain fields: identifiers, SDK package and version, a pair of
 * compatibility bounds, the upgrade type, and the title, prompt, button text, content and URL of
 * an upgrade notice. Each field has a setter that stores the value unchanged and a getter that
 * returns it. No method reads or checks another field, so the order of calls does not matter.
 */
package com.calrarex.pay.pa.dto;

public class AppUpdateData {
    /**
     * Every String field starts as null, so a getter returns null for any field that no setter has
     * filled.
     */
    private String add_time;
    private String game_id;
    /**
     * game_upgrade_type is the one int field. It reads 0 until set, and the class does not limit
     * it to any range.
     */
    private int game_upgrade_type;
    private String id;
    /**
     * low_compatible and top_compatible are held as Strings and never compared here, so nothing in
     * this class keeps the low bound below the top one.
     */
    private String low_compatible;
    private String sdk_package;
    private String sdk_version;
    private String top_compatible;
    private String upgrade_but;
    private String upgrade_content;
    private String upgrade_prompt;
    private String upgrade_title;
    private String upgrade_url;

    public void setId(String id) {
        this.id = id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_upgrade_type(int game_upgrade_type) {
        this.game_upgrade_type = game_upgrade_type;
    }

    public void setSdk_package(String sdk_package) {
        this.sdk_package = sdk_package;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setTop_compatible(String top_compatible) {
        this.top_compatible = top_compatible;
    }

    public void setLow_compatible(String low_compatible) {
        this.low_compatible = low_compatible;
    }

    public void setUpgrade_title(String upgrade_title) {
        this.upgrade_title = upgrade_title;
    }

    public void setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
    }

    public void setUpgrade_prompt(String upgrade_prompt) {
        this.upgrade_prompt = upgrade_prompt;
    }

    public void setUpgrade_but(String upgrade_but) {
        this.upgrade_but = upgrade_but;
    }

    public void setUpgrade_content(String upgrade_content) {
        this.upgrade_content = upgrade_content;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getGame_id() {
        return game_id;
    }

    public int getGame_upgrade_type() {
        return game_upgrade_type;
    }

    public String getId() {
        return id;
    }

    public String getLow_compatible() {
        return low_compatible;
    }

    public String getSdk_package() {
        return sdk_package;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getTop_compatible() {
        return top_compatible;
    }

    public String getUpgrade_but() {
        return upgrade_but;
    }

    public String getUpgrade_content() {
        return upgrade_content;
    }

    public String getUpgrade_prompt() {
        return upgrade_prompt;
    }

    public String getUpgrade_title() {
        return upgrade_title;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }
}
