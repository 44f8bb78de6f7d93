/*
 * Runs a list of preparation tasks in order and publishes Running, Failed or Prepared through a
 * StateFlow. A mutex allows one run at a time, and the completed count survives a failure, so the
 * next run retries the failed task.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex

class AgentPreparation(
    private val tasks: List<PreparationTask>,
) {
    init {
        // Needed because the initial state reads tasks.first().
        require(tasks.isNotEmpty())
    }

    private val mutex = Mutex()
    private var completed = 0
    private val mutableState = MutableStateFlow<PreparationState>(
        PreparationState.Running(
            title = tasks.first().title,
            completed = 0,
            total = tasks.size,
        ),
    )

    val state: StateFlow<PreparationState> = mutableState

    // Resumes at the first unfinished task; returns false if a run is already in progress.
    suspend fun run(): Boolean {
        // tryLock does not suspend, so an overlapping call returns false at once.
        if (!mutex.tryLock()) return false
        try {
            while (completed < tasks.size) {
                val task = tasks[completed]
                mutableState.value = PreparationState.Running(
                    title = task.title,
                    completed = completed,
                    total = tasks.size,
                )
                try {
                    task.prepare()
                } catch (cause: CancellationException) {
                    throw cause
                } catch (_: Exception) {
                    mutableState.value = PreparationState.Failed(task.title)
                    // completed is unchanged, so the next run starts again at this task.
                    return false
                }
                completed += 1
            }
            mutableState.value = PreparationState.Prepared
            return true
        } finally {
            mutex.unlock()
        }
    }
}

fun File.requirePreparedFiles(names: List<String>) {
    names.forEach { name ->
        val file = File(this, name)
        // Throws IllegalStateException at the first missing, non-regular or empty file.
        check(file.isFile && file.length() > 0L) {
            "Startup preparation did not produce a valid $name"
        }
    }
}

/**
 * For example, no args gives true, --background alone gives false, and --background with --setup
 * gives true.
 */
fun shouldOpenSetup(args: Array<String>): Boolean =
    "--background" !in args || "--setup" in args
