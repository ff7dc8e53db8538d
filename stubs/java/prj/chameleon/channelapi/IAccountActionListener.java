// Stand-in for the host framework's account-action listener (not served): the channel only hands it on.
package prj.chameleon.channelapi;

public interface IAccountActionListener {
}
