package com.ralrovio.adcentral.diagnostic.tray.setup

sealed interface PreparationState {
    data class Running(val title: String, val completed: Int, val total: Int) : PreparationState
    data class Failed(val title: String) : PreparationState
    data object Prepared : PreparationState
}
