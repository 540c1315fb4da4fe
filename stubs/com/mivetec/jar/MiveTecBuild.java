// Stand-in for the company base library com.mivetec.jar (not served): the configuration built by MyApp.
package com.mivetec.jar;

public class MiveTecBuild {

    private final Builder b;

    private MiveTecBuild(Builder builder) {
        b = builder;
    }

    public boolean isShowLog() { return b.showLog; }
    public boolean isTintWhite() { return b.tintWhite; }
    public int getTopColor() { return b.topColor; }
    public int getBotColor() { return b.botColor; }
    public String getAppType() { return b.appType; }
    public int getAppId() { return b.appId; }
    public String getAppSole() { return b.appSole; }
    public int getWebTextSize() { return b.webTextSize; }
    public boolean isLoginWx() { return b.loginWx; }
    public String getCompanyFlag() { return b.companyFlag; }
    public String getSplashAty() { return b.splashAty; }
    public String getMainAty() { return b.mainAty; }
    /** Intent action of the recharge (VIP) screen. */
    public String getRechargeAty() { return b.rechargeAty; }

    public static class Builder {
        private boolean showLog;
        private boolean tintWhite;
        private int topColor = android.R.color.white;
        private int botColor = android.R.color.white;
        private String appType = "";
        private int appId;
        private String appSole = "";
        private int webTextSize = 100;
        private boolean loginWx;
        private String companyFlag = "";
        private String splashAty = "";
        private String mainAty = "";
        private String rechargeAty = "";

        public Builder isShowLog(boolean v) { showLog = v; return this; }
        public Builder isTintWhite(boolean v) { tintWhite = v; return this; }
        public Builder setTopColor(int colorRes) { topColor = colorRes; return this; }
        public Builder setBotColor(int colorRes) { botColor = colorRes; return this; }
        public Builder setAppType(String v) { appType = v; return this; }
        public Builder setAppId(int v) { appId = v; return this; }
        public Builder setAppSole(String v) { appSole = v; return this; }
        public Builder setWebTextSize(int v) { webTextSize = v; return this; }
        public Builder isLoginWx(boolean v) { loginWx = v; return this; }
        public Builder setCompanyFlag(String v) { companyFlag = v; return this; }
        public Builder setSplashAty(String action) { splashAty = action; return this; }
        public Builder setMainAty(String action) { mainAty = action; return this; }
        public Builder setRechargeAty(String action) { rechargeAty = action; return this; }

        public MiveTecBuild build() {
            return new MiveTecBuild(this);
        }
    }
}
