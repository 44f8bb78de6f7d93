/*
 * A Node that handles one input event within a NodeScope, given a continuation.
 */
package app.api;

import coroutines.Continuation;

import pointer.input.InputEvent;

import node.NodeScope;
import node.Node;

public interface Callback extends Node {
    Object handle(NodeScope scope, InputEvent input, Continuation continuation);
}
