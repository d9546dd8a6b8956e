/*
 * Plain mutable holders for a list of items, each carrying a name, a uid, a trial flag and a set
 * of per-service subscription records, with no logic beyond reading and writing fields. Data
 * follows one path down: the root holds the item list and a limit flag, each ItemsBean holds one
 * ServicesBean, and ServicesBean holds one record per service. Most of those records carry their
 * own list of auto-subscribe entries. Every nested class is a non-static inner class, so each
 * instance keeps a hidden reference to the object that encloses it and can only be created through
 * one, as in item.new ServicesBean(). Fields never set keep the Java defaults of false, 0 and
 * null.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Both fields start at their defaults, so getItems returns null rather than an
 * empty list until setItems runs, and callers must check for null before iterating.
 */
public class DeviceServiceNewJsonBean implements Serializable{
    /**
     * Defaults to false, so a value that was never set cannot be told apart from an explicit
     * false.
     */
    private boolean is_reach_limit;
    private List<ItemsBean> items;

    /**
     * Returns the stored list itself, so adding or removing entries through the returned reference
     * changes this bean.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * For this boolean getter, JavaBeans naming strips the is prefix and lowercases the first
     * letter, so the property it exposes is is_reach_limit, spelled the same as the field.
     */
    public boolean isIs_reach_limit() {
        return is_reach_limit;
    }

    public void setIs_reach_limit(boolean is_reach_limit) {
        this.is_reach_limit = is_reach_limit;
    }

    /**
     * Stores the caller's list object as is, with no copy, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Inner, not static: creating one needs an enclosing root, as in root.new ItemsBean(). Java
     * serialization of an item also writes its hidden reference to that root, and with it the
     * root's whole item list.
     */
    public class ItemsBean implements Serializable{

        /**
         * Trial flag for the item as a whole. Each service record below keeps its own has_trial,
         * which is set independently of this one.
         */
        private boolean has_trial;
        private String name;
        /**
         * Single holder of every service record for this item. It stays null until setServices is
         * called, so a chain such as getServices().getUcloud() needs a null check on the first
         * step.
         */
        private ServicesBean services;
        private String uid;

        public String getName() {
            return name;
        }

        public ServicesBean getServices() {
            return services;
        }

        public String getUid() {
            return uid;
        }

        public boolean isHas_trial() {
            return has_trial;
        }

        public void setHas_trial(boolean has_trial) {
            this.has_trial = has_trial;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setServices(ServicesBean services) {
            this.services = services;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Holds one nullable reference per service. A service whose record was never set reads as
         * null, not as an empty record.
         */
        public class ServicesBean implements Serializable{

            /**
             * These fields start with a capital letter, but getUcloud, getAlexa and the other
             * accessors yield the JavaBeans property names ucloud, alexa, animalDetection,
             * birdDetection, faceID and cloudV2. Anything that reads fields directly sees the
             * capitalised names instead, so both spellings matter before renaming.
             */
            private UcloudBean Ucloud;
            private AlexaBean Alexa;
            private AnimalDetectionBean AnimalDetection;
            private BirdDetectionBean BirdDetection;
            private FaceIDBean FaceID;
            /**
             * Typed as UcloudBeanV2, a class separate from UcloudBean that has no has_migrated
             * field, so the two records cannot be assigned to each other.
             */
            private UcloudBeanV2 CloudV2;

            public AlexaBean getAlexa() {
                return Alexa;
            }

            public AnimalDetectionBean getAnimalDetection() {
                return AnimalDetection;
            }

            public BirdDetectionBean getBirdDetection() {
                return BirdDetection;
            }

            /**
             * Returns whatever setCloudV2 stored. It is independent of getUcloud, and either one
             * can be null while the other is set.
             */
            public UcloudBeanV2 getCloudV2() {
                return CloudV2;
            }

            public FaceIDBean getFaceID() {
                return FaceID;
            }

            public UcloudBean getUcloud() {
                return Ucloud;
            }

            public void setAlexa(AlexaBean Alexa) {
                this.Alexa = Alexa;
            }

            public void setAnimalDetection(AnimalDetectionBean AnimalDetection) {
                this.AnimalDetection = AnimalDetection;
            }
            public void setBirdDetection(BirdDetectionBean BirdDetection) {
                this.BirdDetection = BirdDetection;
            }

            /**
             * The assignment has no this. prefix and works only because the parameter cloudV2
             * differs from the field CloudV2 by the case of one letter. Renaming the parameter to
             * CloudV2 would make the line assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setCloudV2(UcloudBeanV2 cloudV2) {
                CloudV2 = cloudV2;
            }

            /**
             * The same case-only distinction as in setCloudV2 applies: the parameter is faceID and
             * the field is FaceID.
             */
            public void setFaceID(FaceIDBean faceID) {
                FaceID = faceID;
            }

            public void setUcloud(UcloudBean Ucloud) {
                this.Ucloud = Ucloud;
            }


            /**
             * Record for the CloudV2 slot. Its fields match UcloudBean except that has_migrated is
             * absent, and its entries use an AutoSubscribeBeanX class declared inside it.
             */
            public class UcloudBeanV2  implements Serializable{
                /**
                 * Kept as a raw int that nothing here checks or maps, so any value passes through
                 * unchanged, including the default 0 of a record that was never filled.
                 */
                private int status;
                private String note;
                /**
                 * Start and end are held as plain strings with no parsing or ordering check, so
                 * any date comparison must first parse them in the caller.
                 */
                private String service_start;
                private String service_end;
                private String service_package;
                private String service_ident;
                private boolean is_auto_subscribe;
                private boolean is_lifetime_free_bird;
                /**
                 * isExist returns false for a record on which setExist was never called, the same
                 * as for an explicit false.
                 */
                private boolean exist;
                private boolean is_prepaid;
                private boolean has_trial;
                /**
                 * Null until setAuto_subscribe runs, so iterating it needs a null check first.
                 */
                private List<AutoSubscribeBeanX> auto_subscribe;

                public int getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getService_start() {
                    return service_start;
                }

                public String getService_end() {
                    return service_end;
                }

                public String getService_package() {
                    return service_package;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public boolean isIs_auto_subscribe() {
                    return is_auto_subscribe;
                }

                public boolean isIs_lifetime_free_bird() {
                    return is_lifetime_free_bird;
                }

                public boolean isExist() {
                    return exist;
                }

                public boolean isIs_prepaid() {
                    return is_prepaid;
                }

                public boolean isHas_trial() {
                    return has_trial;
                }

                /**
                 * Returns the stored list itself, so adding or removing entries through it changes
                 * this record.
                 */
                public List<AutoSubscribeBeanX> getAuto_subscribe() {
                    return auto_subscribe;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setService_start(String service_start) {
                    this.service_start = service_start;
                }

                public void setService_end(String service_end) {
                    this.service_end = service_end;
                }

                public void setService_package(String service_package) {
                    this.service_package = service_package;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }

                public void setIs_auto_subscribe(boolean is_auto_subscribe) {
                    this.is_auto_subscribe = is_auto_subscribe;
                }

                public void setIs_lifetime_free_bird(boolean is_lifetime_free_bird) {
                    this.is_lifetime_free_bird = is_lifetime_free_bird;
                }

                public void setExist(boolean exist) {
                    this.exist = exist;
                }

                public void setIs_prepaid(boolean is_prepaid) {
                    this.is_prepaid = is_prepaid;
                }

                public void setHas_trial(boolean has_trial) {
                    this.has_trial = has_trial;
                }

                /**
                 * Keeps the caller's list without copying. Later edits to that list are visible
                 * here.
                 */
                public void setAuto_subscribe(List<AutoSubscribeBeanX> auto_subscribe) {
                    this.auto_subscribe = auto_subscribe;
                }

                /**
                 * Declared inside UcloudBeanV2, so it is a distinct type from the
                 * AutoSubscribeBeanX classes nested in AnimalDetectionBean and BirdDetectionBean,
                 * despite sharing their name and fields. Code outside must qualify it as
                 * UcloudBeanV2.AutoSubscribeBeanX, and an instance of one cannot be passed where
                 * another is expected.
                 */
                public class AutoSubscribeBeanX implements Serializable{

                    private String state;
                    private String product_id;
                    private String channel;
                    private String pay_id;
                    private String order_id;
                    /**
                     * Whole months as an int, 0 when unset. There is no range check, so zero or
                     * negative values are stored as given.
                     */
                    private int cycle_month;
                    /**
                     * Because the field already begins with is, the getter reads isIs_owner, and
                     * the JavaBeans property name stays is_owner.
                     */
                    private boolean is_owner;

                    public String getState() {
                        return state;
                    }

                    public String getProduct_id() {
                        return product_id;
                    }

                    public String getChannel() {
                        return channel;
                    }

                    public String getPay_id() {
                        return pay_id;
                    }

                    public String getOrder_id() {
                        return order_id;
                    }

                    public int getCycle_month() {
                        return cycle_month;
                    }

                    public boolean isIs_owner() {
                        return is_owner;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public void setChannel(String channel) {
                        this.channel = channel;
                    }

                    public void setPay_id(String pay_id) {
                        this.pay_id = pay_id;
                    }

                    public void setOrder_id(String order_id) {
                        this.order_id = order_id;
                    }

                    public void setCycle_month(int cycle_month) {
                        this.cycle_month = cycle_month;
                    }

                    public void setIs_owner(boolean is_owner) {
                        this.is_owner = is_owner;
                    }

                }
            }
            /**
             * Record for the Ucloud slot. It is the only service record with a has_migrated flag,
             * and that flag has two getters.
             */
            public class UcloudBean implements Serializable{
                private int status;
                private String note;
                private String service_start;
                private String service_end;
                private String service_package;
                private String service_ident;
                private boolean is_auto_subscribe;
                private boolean is_lifetime_free_bird;
                private boolean exist;
                private boolean is_prepaid;
                private boolean has_trial;
                /**
                 * Read through both isHas_migrated and getHasMigrated, which return this same
                 * field; setHas_migrated is its only writer.
                 */
                private boolean has_migrated;
                private List<AutoSubscribeBeanXX> auto_subscribe;

                public int getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getService_start() {
                    return service_start;
                }

                public String getService_end() {
                    return service_end;
                }

                public String getService_package() {
                    return service_package;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public boolean isIs_auto_subscribe() {
                    return is_auto_subscribe;
                }

                public boolean isIs_lifetime_free_bird() {
                    return is_lifetime_free_bird;
                }

                public boolean isExist() {
                    return exist;
                }

                public boolean isIs_prepaid() {
                    return is_prepaid;
                }

                public boolean isHas_trial() {
                    return has_trial;
                }

                public boolean isHas_migrated() {
                    return has_migrated;
                }

                /**
                 * A second getter for has_migrated. Under JavaBeans naming it adds a property
                 * hasMigrated alongside has_migrated, and both are backed by this one field, so
                 * they can never disagree.
                 */
                public boolean getHasMigrated() {
                    return has_migrated;
                }

                /**
                 * The element type is AutoSubscribeBeanXX, so this list cannot be assigned from or
                 * to the auto_subscribe list of any other record class.
                 */
                public List<AutoSubscribeBeanXX> getAuto_subscribe() {
                    return auto_subscribe;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setService_start(String service_start) {
                    this.service_start = service_start;
                }

                public void setService_end(String service_end) {
                    this.service_end = service_end;
                }

                public void setService_package(String service_package) {
                    this.service_package = service_package;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }

                public void setIs_auto_subscribe(boolean is_auto_subscribe) {
                    this.is_auto_subscribe = is_auto_subscribe;
                }

                public void setIs_lifetime_free_bird(boolean is_lifetime_free_bird) {
                    this.is_lifetime_free_bird = is_lifetime_free_bird;
                }

                public void setExist(boolean exist) {
                    this.exist = exist;
                }

                public void setIs_prepaid(boolean is_prepaid) {
                    this.is_prepaid = is_prepaid;
                }

                public void setHas_trial(boolean has_trial) {
                    this.has_trial = has_trial;
                }

                public void setHas_migrated(boolean has_migrated) {
                    this.has_migrated = has_migrated;
                }

                public void setAuto_subscribe(List<AutoSubscribeBeanXX> auto_subscribe) {
                    this.auto_subscribe = auto_subscribe;
                }

                /**
                 * Has the same seven fields as the other entry classes but is a separate type,
                 * nested in UcloudBean, so it needs a UcloudBean instance to be created.
                 */
                public class AutoSubscribeBeanXX implements Serializable{

                    private String state;
                    private String product_id;
                    private String channel;
                    private String pay_id;
                    private String order_id;
                    private int cycle_month;
                    private boolean is_owner;

                    public String getState() {
                        return state;
                    }

                    public String getProduct_id() {
                        return product_id;
                    }

                    public String getChannel() {
                        return channel;
                    }

                    public String getPay_id() {
                        return pay_id;
                    }

                    public String getOrder_id() {
                        return order_id;
                    }

                    /**
                     * Returns 0 when setCycle_month was never called, which cannot be told apart
                     * from an explicit 0.
                     */
                    public int getCycle_month() {
                        return cycle_month;
                    }

                    public boolean isIs_owner() {
                        return is_owner;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public void setChannel(String channel) {
                        this.channel = channel;
                    }

                    public void setPay_id(String pay_id) {
                        this.pay_id = pay_id;
                    }

                    public void setOrder_id(String order_id) {
                        this.order_id = order_id;
                    }

                    public void setCycle_month(int cycle_month) {
                        this.cycle_month = cycle_month;
                    }

                    public void setIs_owner(boolean is_owner) {
                        this.is_owner = is_owner;
                    }
                }
            }

            /**
             * Record for the Alexa slot, with the same fields as UcloudBeanV2. Its entries use
             * AutoSubscribeBean, the class nested below.
             */
            public class AlexaBean implements Serializable{

                private int status;
                private String note;
                private String service_start;
                private String service_end;
                private String service_package;
                private String service_ident;
                private boolean is_auto_subscribe;
                private boolean is_lifetime_free_bird;
                private boolean exist;
                private boolean is_prepaid;
                private boolean has_trial;
                /**
                 * The element type is AlexaBean.AutoSubscribeBean, so this list is not
                 * interchangeable with the entry lists of the other records.
                 */
                private List<AutoSubscribeBean> auto_subscribe;

                public int getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getService_start() {
                    return service_start;
                }

                public String getService_end() {
                    return service_end;
                }

                public String getService_package() {
                    return service_package;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public boolean isIs_auto_subscribe() {
                    return is_auto_subscribe;
                }

                public boolean isIs_lifetime_free_bird() {
                    return is_lifetime_free_bird;
                }

                public boolean isExist() {
                    return exist;
                }

                public boolean isIs_prepaid() {
                    return is_prepaid;
                }

                public boolean isHas_trial() {
                    return has_trial;
                }

                public List<AutoSubscribeBean> getAuto_subscribe() {
                    return auto_subscribe;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setService_start(String service_start) {
                    this.service_start = service_start;
                }

                public void setService_end(String service_end) {
                    this.service_end = service_end;
                }

                public void setService_package(String service_package) {
                    this.service_package = service_package;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }

                public void setIs_auto_subscribe(boolean is_auto_subscribe) {
                    this.is_auto_subscribe = is_auto_subscribe;
                }

                public void setIs_lifetime_free_bird(boolean is_lifetime_free_bird) {
                    this.is_lifetime_free_bird = is_lifetime_free_bird;
                }

                public void setExist(boolean exist) {
                    this.exist = exist;
                }

                public void setIs_prepaid(boolean is_prepaid) {
                    this.is_prepaid = is_prepaid;
                }

                public void setHas_trial(boolean has_trial) {
                    this.has_trial = has_trial;
                }

                public void setAuto_subscribe(List<AutoSubscribeBean> auto_subscribe) {
                    this.auto_subscribe = auto_subscribe;
                }

                /**
                 * Entry type used only by Alexa records. As an inner class of AlexaBean, each
                 * entry must be created through an AlexaBean, as in alexa.new AutoSubscribeBean().
                 */
                public class AutoSubscribeBean {

                    private String state;
                    private String product_id;
                    private String channel;
                    private String pay_id;
                    private String order_id;
                    private int cycle_month;
                    /**
                     * Defaults to false, and the getter isIs_owner exposes it as the property
                     * is_owner.
                     */
                    private boolean is_owner;

                    public String getState() {
                        return state;
                    }

                    public String getProduct_id() {
                        return product_id;
                    }

                    public String getChannel() {
                        return channel;
                    }

                    public String getPay_id() {
                        return pay_id;
                    }

                    public String getOrder_id() {
                        return order_id;
                    }

                    public int getCycle_month() {
                        return cycle_month;
                    }

                    public boolean isIs_owner() {
                        return is_owner;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public void setChannel(String channel) {
                        this.channel = channel;
                    }

                    public void setPay_id(String pay_id) {
                        this.pay_id = pay_id;
                    }

                    public void setOrder_id(String order_id) {
                        this.order_id = order_id;
                    }

                    public void setCycle_month(int cycle_month) {
                        this.cycle_month = cycle_month;
                    }

                    public void setIs_owner(boolean is_owner) {
                        this.is_owner = is_owner;
                    }
                }
            }
            /**
             * Record for the AnimalDetection slot. It has the same fields as the Alexa record, but
             * its entries use an AutoSubscribeBeanX class nested inside it.
             */
            public class AnimalDetectionBean  implements Serializable{

                private int status;
                private String note;
                private String service_start;
                private String service_end;
                private String service_package;
                private String service_ident;
                private boolean is_auto_subscribe;
                private boolean is_lifetime_free_bird;
                private boolean exist;
                private boolean is_prepaid;
                private boolean has_trial;
                /**
                 * Within this class, the simple name AutoSubscribeBeanX resolves to the class
                 * declared inside AnimalDetectionBean, not to the one in UcloudBeanV2.
                 */
                private List<AutoSubscribeBeanX> auto_subscribe;

                public int getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getService_start() {
                    return service_start;
                }

                public String getService_end() {
                    return service_end;
                }

                public String getService_package() {
                    return service_package;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public boolean isIs_auto_subscribe() {
                    return is_auto_subscribe;
                }

                public boolean isIs_lifetime_free_bird() {
                    return is_lifetime_free_bird;
                }

                public boolean isExist() {
                    return exist;
                }

                public boolean isIs_prepaid() {
                    return is_prepaid;
                }

                public boolean isHas_trial() {
                    return has_trial;
                }

                /**
                 * Returns the stored list itself, or null if none was set.
                 */
                public List<AutoSubscribeBeanX> getAuto_subscribe() {
                    return auto_subscribe;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setService_start(String service_start) {
                    this.service_start = service_start;
                }

                public void setService_end(String service_end) {
                    this.service_end = service_end;
                }

                public void setService_package(String service_package) {
                    this.service_package = service_package;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }

                public void setIs_auto_subscribe(boolean is_auto_subscribe) {
                    this.is_auto_subscribe = is_auto_subscribe;
                }

                public void setIs_lifetime_free_bird(boolean is_lifetime_free_bird) {
                    this.is_lifetime_free_bird = is_lifetime_free_bird;
                }

                public void setExist(boolean exist) {
                    this.exist = exist;
                }

                public void setIs_prepaid(boolean is_prepaid) {
                    this.is_prepaid = is_prepaid;
                }

                public void setHas_trial(boolean has_trial) {
                    this.has_trial = has_trial;
                }

                public void setAuto_subscribe(List<AutoSubscribeBeanX> auto_subscribe) {
                    this.auto_subscribe = auto_subscribe;
                }

                /**
                 * The second class with this simple name. Its fields match the others, yet it is a
                 * type of its own and is reachable only as AnimalDetectionBean.AutoSubscribeBeanX.
                 */
                public class AutoSubscribeBeanX  implements Serializable{

                    private String state;
                    private String product_id;
                    private String channel;
                    private String pay_id;
                    private String order_id;
                    private int cycle_month;
                    private boolean is_owner;

                    public String getState() {
                        return state;
                    }

                    public String getProduct_id() {
                        return product_id;
                    }

                    public String getChannel() {
                        return channel;
                    }

                    public String getPay_id() {
                        return pay_id;
                    }

                    public String getOrder_id() {
                        return order_id;
                    }

                    /**
                     * 0 when unset, with no range check applied.
                     */
                    public int getCycle_month() {
                        return cycle_month;
                    }

                    public boolean isIs_owner() {
                        return is_owner;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public void setChannel(String channel) {
                        this.channel = channel;
                    }

                    public void setPay_id(String pay_id) {
                        this.pay_id = pay_id;
                    }

                    public void setOrder_id(String order_id) {
                        this.order_id = order_id;
                    }

                    public void setCycle_month(int cycle_month) {
                        this.cycle_month = cycle_month;
                    }

                    public void setIs_owner(boolean is_owner) {
                        this.is_owner = is_owner;
                    }

                }
            }

            /**
             * Record for the BirdDetection slot. It has the same shape as AnimalDetectionBean, but
             * the two classes are separate and cannot be assigned to each other.
             */
            public class BirdDetectionBean  implements Serializable{
                private int status;
                private String note;
                private String service_start;
                private String service_end;
                private String service_package;
                private String service_ident;
                private boolean is_auto_subscribe;
                private boolean is_lifetime_free_bird;
                private boolean exist;
                private boolean is_prepaid;
                private boolean has_trial;
                /**
                 * As in AnimalDetectionBean, the simple name resolves to the AutoSubscribeBeanX
                 * nested in this class.
                 */
                private List<AutoSubscribeBeanX> auto_subscribe;

                public int getStatus() {
                    return status;
                }

                public String getNote() {
                    return note;
                }

                public String getService_start() {
                    return service_start;
                }

                public String getService_end() {
                    return service_end;
                }

                public String getService_package() {
                    return service_package;
                }

                public String getService_ident() {
                    return service_ident;
                }

                public boolean isIs_auto_subscribe() {
                    return is_auto_subscribe;
                }

                public boolean isIs_lifetime_free_bird() {
                    return is_lifetime_free_bird;
                }

                public boolean isExist() {
                    return exist;
                }

                public boolean isIs_prepaid() {
                    return is_prepaid;
                }

                public boolean isHas_trial() {
                    return has_trial;
                }

                /**
                 * Returns the list exactly as stored, or null if none was set.
                 */
                public List<AutoSubscribeBeanX> getAuto_subscribe() {
                    return auto_subscribe;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public void setService_start(String service_start) {
                    this.service_start = service_start;
                }

                public void setService_end(String service_end) {
                    this.service_end = service_end;
                }

                public void setService_package(String service_package) {
                    this.service_package = service_package;
                }

                public void setService_ident(String service_ident) {
                    this.service_ident = service_ident;
                }

                public void setIs_auto_subscribe(boolean is_auto_subscribe) {
                    this.is_auto_subscribe = is_auto_subscribe;
                }

                public void setIs_lifetime_free_bird(boolean is_lifetime_free_bird) {
                    this.is_lifetime_free_bird = is_lifetime_free_bird;
                }

                public void setExist(boolean exist) {
                    this.exist = exist;
                }

                public void setIs_prepaid(boolean is_prepaid) {
                    this.is_prepaid = is_prepaid;
                }

                public void setHas_trial(boolean has_trial) {
                    this.has_trial = has_trial;
                }

                /**
                 * Stores the reference without copying it.
                 */
                public void setAuto_subscribe(List<AutoSubscribeBeanX> auto_subscribe) {
                    this.auto_subscribe = auto_subscribe;
                }

                /**
                 * The third class with this simple name, reachable from outside only as
                 * BirdDetectionBean.AutoSubscribeBeanX.
                 */
                public class AutoSubscribeBeanX  implements Serializable{

                    private String state;
                    private String product_id;
                    private String channel;
                    private String pay_id;
                    private String order_id;
                    private int cycle_month;
                    private boolean is_owner;

                    public String getState() {
                        return state;
                    }

                    public String getProduct_id() {
                        return product_id;
                    }

                    public String getChannel() {
                        return channel;
                    }

                    public String getPay_id() {
                        return pay_id;
                    }

                    public String getOrder_id() {
                        return order_id;
                    }

                    /**
                     * 0 when setCycle_month was never called.
                     */
                    public int getCycle_month() {
                        return cycle_month;
                    }

                    public boolean isIs_owner() {
                        return is_owner;
                    }

                    public void setState(String state) {
                        this.state = state;
                    }

                    public void setProduct_id(String product_id) {
                        this.product_id = product_id;
                    }

                    public void setChannel(String channel) {
                        this.channel = channel;
                    }

                    public void setPay_id(String pay_id) {
                        this.pay_id = pay_id;
                    }

                    public void setOrder_id(String order_id) {
                        this.order_id = order_id;
                    }

                    public void setCycle_month(int cycle_month) {
                        this.cycle_month = cycle_month;
                    }

                    public void setIs_owner(boolean is_owner) {
                        this.is_owner = is_owner;
                    }

                }
            }

            /**
             * Declares no fields or methods, so a FaceID record carries nothing beyond whether
             * getFaceID returns an instance or null.
             */
            public class FaceIDBean  implements Serializable{

            }
        }
    }
}
