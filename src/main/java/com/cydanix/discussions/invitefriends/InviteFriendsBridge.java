/*
 * Empty type passed through constructors; it carries no state or behavior.
 */
package com.cydanix.discussions.invitefriends;

public class InviteFriendsBridge {
}
