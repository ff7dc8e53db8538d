// Stand-in for the host framework's payment request (not served): what the game asks the channel to charge.
package prj.chameleon.entity;

public class PayParam {
    /** in cents */
    public int realPayMoney;
    public String productName;
    public String productID;
    public String orderId;
    public String serverId;
    public String roleId;
    public String roleName;
    public String notifyUrl;

    public int getRealPayMoney() {
        return realPayMoney;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductID() {
        return productID;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
