package app.lordetor

/** An event a screen model sends to its screen. */
abstract class UiEvent
