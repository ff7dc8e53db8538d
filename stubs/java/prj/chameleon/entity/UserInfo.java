// Stand-in for the host framework's signed-in user (not served).
package prj.chameleon.entity;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
