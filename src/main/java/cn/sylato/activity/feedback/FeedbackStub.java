/*
 * Abstract type in the feedback package that declares no members.
 */
package cn.sylato.activity.feedback;

public abstract class FeedbackStub {
}
