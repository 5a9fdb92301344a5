/*
 * Receives the text entered in the question dialog and takes no action on it.
 */
package com.quararia.millionsboss.ui.activity.live

internal class AskQuestionFinishInput(
    val askQuestionClick: AskQuestionClick
) : (String) -> Unit {
    override fun invoke(p1: String) {
    }
}
