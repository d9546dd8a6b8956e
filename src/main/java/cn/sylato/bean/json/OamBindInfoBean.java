/*
 * Assembles one failure report as flat fields: the device (uid, firmware, model, hardware
 * package), the app (platform, version, channel), the account, and two int codes. EventContent
 * nests the device's network settings as strings. All members are fields with plain getters and
 * setters and no checks. A report sent before every setter runs carries null strings and 0 codes.
 */
package cn.sylato.bean.json;

/**
 * Report to the service desk that adding a device failed: the device, the app, the reason and the device's network settings.
 */
public class OamBindInfoBean {
    private String event_type;
    private String uid;
    private String account;
    private String app_platform;
    private String app_version;
    private String channel;
    private String firmware_ver;
    private String model_ver;
    private String hardware_pkg;
    /**
     * reason_code and service_code are ints, so 0 is both the default and a value a caller could
     * set on purpose. Code reading them cannot tell the two apart.
     */
    private int reason_code;
    private int service_code;
    /**
     * event_content stays null until set, so a report built without network details carries no
     * nested object.
     */
    private EventContent event_content;

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getApp_platform() {
        return app_platform;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFirmware_ver() {
        return firmware_ver;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public String getModel_ver() {
        return model_ver;
    }

    public void setModel_ver(String model_ver) {
        this.model_ver = model_ver;
    }

    public String getHardware_pkg() {
        return hardware_pkg;
    }

    public void setHardware_pkg(String hardware_pkg) {
        this.hardware_pkg = hardware_pkg;
    }

    public int getReason_code() {
        return reason_code;
    }

    public void setReason_code(int reason_code) {
        this.reason_code = reason_code;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public EventContent getEvent_content() {
        return event_content;
    }

    public void setEvent_content(EventContent event_content) {
        this.event_content = event_content;
    }

    /**
     * EventContent is an inner, non-static class. Creating one needs an enclosing report, as in
     * report.new EventContent(); it cannot be built from a static context alone.
     */
    public class EventContent {
        /**
         * Field names mix upper-case forms (IPAddr, NetMask, DNSServer, MAC) with lower-case ones
         * (gateway, portal_ipaddr, portal_default). Each accessor repeats its field's exact
         * spelling, e.g. getIPAddr and getDNSServer.
         */
        private String IPAddr;
        private String NetMask;
        private String gateway;
        private String DNSServer;
        private String MAC;
        /**
         * portal_ipaddr and portal_default are plain strings like the rest. Nothing here parses or
         * checks addresses, so any text, including an empty string, is kept as given.
         */
        private String portal_ipaddr;
        private String portal_default;

        public String getIPAddr() {
            return IPAddr;
        }

        public void setIPAddr(String IPAddr) {
            this.IPAddr = IPAddr;
        }

        public String getNetMask() {
            return NetMask;
        }

        public void setNetMask(String NetMask) {
            this.NetMask = NetMask;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getDNSServer() {
            return DNSServer;
        }

        public void setDNSServer(String DNSServer) {
            this.DNSServer = DNSServer;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getPortal_ipaddr() {
            return portal_ipaddr;
        }

        public void setPortal_ipaddr(String portal_ipaddr) {
            this.portal_ipaddr = portal_ipaddr;
        }

        public String getPortal_default() {
            return portal_default;
        }

        public void setPortal_default(String portal_default) {
            this.portal_default = portal_default;
        }
    }
}
