/*
 * Adds no members of its own to ParticipantCallbacks.Callback.
 */
package app.messaging;

public interface SurveyQueryFilter extends ParticipantCallbacks.Callback {
}
