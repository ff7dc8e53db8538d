/*
 * Serializable holder that carries link and jump values, an arbitrary payload object and an
 * ExtBean, with a getter and setter per field and a toString for logging. The full constructor
 * sets every field except extBean, which stays null until setExtBean is called.
 */
package com.calrarex.pay.core;

import com.calrarex.pay.pa.dto.ExtBean;

import java.io.Serializable;

/**
 * 跳转对应数据内容
 */

public class IntentDateBean implements Serializable {



    private int link_type;
    private int jump_type;
    private String link_type_val;
    private String crc_link_type_val;
    private String tpl_type;
    /**
     * Declared as Object, yet it is still written during Java serialization, so a runtime value
     * that is not Serializable causes a NotSerializableException.
     */
    private Object object;
    private ExtBean extBean;


    /**
     * Leaves the ints at 0 and every reference at null for setters to fill in.
     */
    public IntentDateBean() {

    }

    /**
     * The pbBean argument is stored in object.
     */
    public IntentDateBean(int link_type, int jump_type, String link_type_val, String crc_link_type_val, String tpl_type, Object pbBean) {
        this.link_type = link_type;
        this.jump_type = jump_type;
        this.link_type_val = link_type_val;
        this.crc_link_type_val = crc_link_type_val;
        this.tpl_type = tpl_type;
        this.object = pbBean;
    }

    public void setExtBean(ExtBean extBean) {
        this.extBean = extBean;
    }
    public void setObject(Object object) {
        this.object = object;
    }
    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setLink_type_val(String link_type_val) {
        this.link_type_val = link_type_val;
    }

    public void setCrc_link_type_val(String crc_link_type_val) {
        this.crc_link_type_val = crc_link_type_val;
    }

    public void setTpl_type(String tpl_type) {
        this.tpl_type = tpl_type;
    }

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }

    public ExtBean getExtBean() {
        return extBean;
    }

    public int getJump_type() {
        return jump_type;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_type_val() {
        return link_type_val;
    }

    public Object getObject() {
        return object;
    }

    public String getTpl_type() {
        return tpl_type;
    }


    @Override
    public String toString() {
        // extBean is not included in this output.
        return "IntentDateBean{" +
                "link_type=" + link_type +
                ", jump_type=" + jump_type +
                ", link_type_val='" + link_type_val + '\'' +
                ", crc_link_type_val='" + crc_link_type_val + '\'' +
                ", tpl_type='" + tpl_type + '\'' +
                ", object=" + object +
                '}';
    }
}
