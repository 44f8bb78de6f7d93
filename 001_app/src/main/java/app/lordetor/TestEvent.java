/*
 * Abstract UiEvent subtype that adds no members of its own.
 */
package app.lordetor;

public abstract class TestEvent extends UiEvent {
}
