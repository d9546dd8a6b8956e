package cn.sylato.bean;

/**
 * A tab of the purchase page: its position, its title and its badge flag.
 */
public class PayTabBean {
    public int type;
    public String name;
    public int flag;

    public PayTabBean(int type, String name, int flag) {
        this.type = type;
        this.name = name;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
