package com.huawei.hms.networkkit.embedded;

public final class R {

    private R() {
    }

    public static final class array {

        public static final int huawei_module_network_services = 2130903063;

        private array() {
        }
    }

    public static final class string {

        public static final int networkkit_httpdns_domain = 2131821214;

        public static final int spec_ip_0 = 2131821392;

        public static final int spec_ip_1 = 2131821393;

        public static final int spec_ip_2 = 2131821394;

        private string() {
        }
    }
}
