package app.battery

/** Collects the model's events; never returns. */
internal suspend fun collectEvents(model: BatteryScreenModel): Nothing {
    // This suspends until the coroutine is cancelled; it has no normal exit.
    model.events.collect { model.onEvent(it) }
}

/** Asks the model to start polling. */
internal suspend fun requestStart(model: BatteryScreenModel) {
    model.requests.emit(StartPolling)
}
