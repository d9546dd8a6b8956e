/*
 * Groups request and reply shapes under one outer class that holds no state of its own. User,
 * Order, OrderList and Request declare no members here. Only ServiceList carries data, reached as
 * ServiceList.Result.DataBean.ServicesBean, and each service has a title and a price in two
 * currencies.
 */
package cn.sylato.bean.json;

/**
 * Requests of the maintenance tool account (sign-in, orders, services, unbinding) and its service list reply.
 */
public class MTool {

    public static class User {
    }

    public static class Order {
    }

    public static class OrderList {
    }

    public static class Request {
    }

    public static class ServiceList {

        public static class Result {

            public static class DataBean {

                public static class ServicesBean {
                    private String title;
                    /**
                     * price_cny and price_usd are separate doubles with no conversion between
                     * them. Each is 0.0 until set, so a service with only one price filled shows
                     * 0.0 for the other.
                     */
                    private double price_cny;
                    private double price_usd;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public double getPrice_cny() {
                        return price_cny;
                    }

                    public void setPrice_cny(double price_cny) {
                        this.price_cny = price_cny;
                    }

                    public double getPrice_usd() {
                        return price_usd;
                    }

                    public void setPrice_usd(double price_usd) {
                        this.price_usd = price_usd;
                    }
                }
            }
        }
    }
}
