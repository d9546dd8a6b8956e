/*
 * Tag tiers for PayTagView; None selects no tier styling.
 */
package cn.sylato.view

enum class PayTagType {
    Lite,
    Basic,
    Standard,
    Premium,
    None
}
