/*
 * Sealed set of per-paper states, each carrying its PaperItem; ProcessedState adds the result file
 * and the isLast and isCurrent flags, and ErrorState adds a message.
 */
package com.gallenia.saupointsofhomework.main.fragment.paper

import com.gallenia.saupointsofhomework.data.model.PaperItem
import java.io.File

sealed class PaperState(val item: PaperItem) {
    class SuccessState(item: PaperItem) : PaperState(item)

    class ProcessedState(item: PaperItem, val result: File, val isLast: Boolean, val isCurrent: Boolean) : PaperState(item)

    class ErrorState(item: PaperItem, val message: String) : PaperState(item)

    class IdleState(item: PaperItem) : PaperState(item)
}
