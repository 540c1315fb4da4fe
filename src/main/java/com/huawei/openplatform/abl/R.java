package com.huawei.openplatform.abl;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int huawei_module_network_services = 2130903063;

        private array() {
        }
    }

    public static final class color {
        public static final int common_theme_color = 2131099810;

        private color() {
        }
    }

    public static final class string {
        public static final int common_dnkeeperServer = 2131820857;

        public static final int hiad_common_str_2 = 2131820991;

        public static final int hiad_common_str_3 = 2131820992;

        public static final int networkkit_httpdns_domain = 2131821214;

        public static final int spec_ip_0 = 2131821392;

        public static final int spec_ip_1 = 2131821393;

        public static final int spec_ip_2 = 2131821394;

        private string() {
        }
    }
}
