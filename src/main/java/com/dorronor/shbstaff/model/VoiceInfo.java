/*
 * Voice-message details carried by Data.voice_info. No caller reads its members.
 */
package com.dorronor.shbstaff.model;

public class VoiceInfo {
}
