/*
 * A holder for the four protocol and privacy texts. MyProtocolViewModel builds one for each
 * successful reply, fills it through the setters and passes it on. The fields start null and
 * change only through those setters, so any value the reply lacks stays null.
 */
package com.dorronor.shbstaff.model;

public class ProtocolModel {

    private String privacy_policy;
    private String privacy_protocol;
    private String privacy_protocol_content;
    private String protocol;

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }

    public String getPrivacy_protocol_content() {
        return privacy_protocol_content;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public void setPrivacy_protocol(String privacy_protocol) {
        this.privacy_protocol = privacy_protocol;
    }

    public void setPrivacy_protocol_content(String privacy_protocol_content) {
        this.privacy_protocol_content = privacy_protocol_content;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
