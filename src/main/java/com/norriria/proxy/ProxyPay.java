package com.norriria.proxy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 支付信息
 */
public class ProxyPay {
    /**
     * CP订单号
     */
    private String cp_order_id;
    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * 签名
     */
    private String sign;
    /**
     * 平台订单号
     */
    private String fx_order_id;
    /**
     * 订单金额(元)
     */
    private double order_amount;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品描述
     */
    private String goods_desc;
    /**
     * 透传参数
     */
    private String extrasParams;
    /**
     * 商品ID
     */
    private String goods_id;
    /**
     * 商品数量
     */
    private int gamecount = 1;
    private String json;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFx_order_id() {
        return fx_order_id;
    }

    public void setFx_order_id(String fx_order_id) {
        this.fx_order_id = fx_order_id;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_desc() {
        return this.fmtNull(this.goods_desc, this.goods_name);
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getGamecount() {
        return gamecount;
    }

    public void setGamecount(int gamecount) {
        this.gamecount = gamecount;
    }

    private String fmtNull(String s, String def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        return s;
    }

    @NonNull
    @Override
    public String toString() {
        String r;
        try {
            JSONObject obj = new JSONObject();
            obj.put("cp_order_id", this.getCp_order_id());
            obj.put("sign", this.getSign());
            obj.put("fx_order_id", this.getFx_order_id());
            obj.put("order_amount", this.getOrder_amount());
            obj.put("goods_name", this.getGoods_name());
            obj.put("goods_desc", this.getGoods_desc());
            obj.put("extrasParams", this.getExtrasParams());
            obj.put("goods_id", this.getGoods_id());
            obj.put("gamecount", this.getGamecount());
            obj.put("timestamp", this.getTimestamp());
            r = obj.toString();
        }catch (Exception e){
            e.printStackTrace();
            r = super.toString();
        }
        return r;
    }
}
