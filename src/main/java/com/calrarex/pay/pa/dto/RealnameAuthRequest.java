/*
 * Builds a real-name verification request on top of SdkBaseRequest, adding the real name and ID
 * card number to the argument map the parent class builds.
 */
package com.calrarex.pay.pa.dto;

import java.util.Map;

/**
 * 实名认证
 */

public class RealnameAuthRequest extends SdkBaseRequest {
    //真实姓名
    String real_name;
    //身份证号
    String id_card;

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * Starts from the parent's map, then adds real_name and id_card through the inherited
     * addPropter helper, so both sit alongside the base entries.
     */
    @Override
    public Map<String, String> getArgs() {
        Map<String, String> args = super.getArgs();
        addPropter(args, "real_name", real_name);
        addPropter(args, "id_card", id_card);
        return args;
    }

    public String getId_card() {
        return id_card;
    }

    public String getReal_name() {
        return real_name;
    }
}
