/*
 * Carries the account and the sign-in method together with the phone's brand, model and platform,
 * as fields with plain getters and setters that check nothing.
 */
package cn.sylato.bean.json;

/**
 * The phone the account signs in or registers from: brand, model and Android SDK level.
 */
public class MobileInfo {
    private String account;
    private String method;
    private String brand;
    private String model;
    /**
     * platform is an int, so it reads 0 until set, while account, method, brand and model read
     * null.
     */
    private int platform;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
