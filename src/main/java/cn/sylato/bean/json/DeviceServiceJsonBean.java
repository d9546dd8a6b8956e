/*
 * Holds a request type and a reply type that share no state. Request carries the session token,
 * device_uid and service_ident strings. Data scopes SList, where each entry pairs a name with a
 * Service whose faceID holds start and end strings.
 */
package cn.sylato.bean.json;

/**
 * Services of the account's devices; Request asks to start a free trial of one.
 */
public class DeviceServiceJsonBean {

    /**
     * Request is a non-static inner class, so Java code creates it through an outer instance, as
     * in new DeviceServiceJsonBean().new Request(); Data and its nested types are static and need
     * none.
     */
    public class Request {
        private String token;
        private String device_uid;
        private String service_ident;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDevice_uid() {
            return device_uid;
        }

        public void setDevice_uid(String device_uid) {
            this.device_uid = device_uid;
        }

        public String getService_ident() {
            return service_ident;
        }

        public void setService_ident(String service_ident) {
            this.service_ident = service_ident;
        }
    }

    public static class Data {

        public static class SList {
            private String name;
            private Service service;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Service getService() {
                return service;
            }

            public void setService(Service service) {
                this.service = service;
            }

            public static class Service {
                /**
                 * faceID uses camel case while the other fields here use underscores, so a mapper
                 * that matches on field names expects that exact key.
                 */
                private FaceID faceID;

                public FaceID getFaceID() {
                    return faceID;
                }

                public void setFaceID(FaceID faceID) {
                    this.faceID = faceID;
                }

                public static class FaceID {
                    /**
                     * service_start and service_end are strings, so comparing them with the
                     * current time needs parsing first.
                     */
                    private String service_start;
                    private String service_end;

                    public String getService_start() {
                        return service_start;
                    }

                    public void setService_start(String service_start) {
                        this.service_start = service_start;
                    }

                    public String getService_end() {
                        return service_end;
                    }

                    public void setService_end(String service_end) {
                        this.service_end = service_end;
                    }
                }
            }
        }
    }
}
