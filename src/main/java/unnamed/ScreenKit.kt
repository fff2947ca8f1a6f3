/*
 * Plain building blocks for the screens that no content lambda draws: texts, buttons, fields
 * and switches on the stand-in UI, remembered values, flows read as state, and groups that keep
 * each screen's or item's remembered values apart.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private fun tagged(tag: String?): UiModifier = if (tag == null) EmptyModifier.INSTANCE else UiDefaults.testTag(EmptyModifier.INSTANCE, tag)

fun UiComposer.label(text: String, tag: String? = null) {
    TextViews.text(text, tagged(tag), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, this, 0, 0, 131070)
}

/** A button labelled [content] (a text, or one of ScreenContentLambda's labels). */
fun UiComposer.button(content: Any, tag: String? = null, enabled: Boolean = true, onClick: () -> Unit) {
    val label = if (content is String) TextContent(content) else content as ComposableBlock
    Buttons.button(onClick, tagged(tag), enabled, label, this)
}

/** A ScreenContentLambda label of the given kind, as a button's content. */
fun screenLabel(kind: Int): ComposableLambda = ComposableLambda(kind, false, ScreenContentLambda(kind.toByte()))

fun UiComposer.field(state: EditableTextState, label: String, tag: String, rule: BaseInputRule? = null) {
    TextFields.outlinedField(state, tagged(tag), true, false, null, null, TextContent(label), null, false, rule, null,
        null, null, null, null, null, this, 0, 0, 0)
}

fun UiComposer.switch(checked: Boolean, tag: String, onChange: (Boolean) -> Unit) {
    Switches.toggle(checked, { it: Any? -> onChange(it as Boolean) }, tagged(tag), true, null, this, 0, 8)
}

/** A node holding [content]'s nodes, e.g. a screen or a row. */
fun UiComposer.column(tag: String? = null, content: () -> Unit) {
    startNode("column", tagged(tag))
    content()
    end(true)
}

/** Runs [content] in a group of its own, so that its remembered values stay with [key]. */
fun UiComposer.keyed(key: Any?, content: () -> Unit) {
    startReplaceGroup(key.hashCode())
    content()
    end(false)
}

@Suppress("UNCHECKED_CAST")
fun <T> UiComposer.remember(init: () -> T): T {
    val value = rememberedValue()
    if (value !== ComposerDefaults.EMPTY) return value as T
    return init().also { updateRememberedValue(it) }
}

/** The latest value of [flow], collected in [scope] from the first composition on. */
@Suppress("UNCHECKED_CAST")
fun <T> UiComposer.collect(flow: Flow<T>, initial: T, scope: CoroutineScope): T {
    val state = remember {
        MutableValue(initial).also { state -> scope.launch { flow.collect { state.setValue(it) } } }
    }
    return state.value as T
}
