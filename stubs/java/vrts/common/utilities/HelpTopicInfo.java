/*
 * Stand-in for the host's reference to a help topic.
 */
package vrts.common.utilities;

public class HelpTopicInfo {
    public int helpSet;
    public String helpTopic;
    public boolean hideContent;

    public HelpTopicInfo(int helpSet, String helpTopic, boolean hideContent) {
        this.helpSet = helpSet;
        this.helpTopic = helpTopic;
        this.hideContent = hideContent;
    }
}
