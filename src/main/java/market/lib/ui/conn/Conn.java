/*
 * Holds one selectable connection: a display name, a connection string and a flag for the entry in
 * use. ConnUtil stores lists of it as Gson JSON, and the switch screen shows and moves the flag.
 */
package market.lib.ui.conn;

/**
 * 描述：连接信息
 */
public class Conn {

    /**
     * 备注名称
     */
    private String name;
    /**
     * 连接串
     */
    private String ipPort;
    /**
     * 是否正在使用
     */
    private boolean using;

    public Conn(String name, String ipPort) {
        this.name = name;
        this.ipPort = ipPort;
    }

    /**
     * The no-argument constructor leaves both strings null and using false.
     */
    public Conn(){

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpPort() {
        return ipPort;
    }

    public void setIpPort(String ipPort) {
        this.ipPort = ipPort;
    }

    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }
}
