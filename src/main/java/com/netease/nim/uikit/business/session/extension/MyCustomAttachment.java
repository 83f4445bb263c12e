/*
 * Base for the code-specific attachments. The constructor passes the code up and at once maps the
 * given JSON onto a CustomHaveBean. Packing always yields an empty object, so the bean is not
 * written back into outgoing JSON.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ht.wanjiayunyi.module_core.bean.CustomHaveBean;

/**
 * 类说明：点击通过 附件
 */

public class MyCustomAttachment extends CustomAttachment {
    protected CustomHaveBean haveBean;

    public CustomHaveBean getHaveBean() {
        return haveBean;
    }

    public void setHaveBean(CustomHaveBean haveBean) {
        this.haveBean = haveBean;
    }

    public MyCustomAttachment(int code, JSONObject data) {
        super(code);
        parseData(data);
    }

    @Override
    protected void parseData(JSONObject data) {
       haveBean = JSON.parseObject(data.toString(),CustomHaveBean.class);
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
