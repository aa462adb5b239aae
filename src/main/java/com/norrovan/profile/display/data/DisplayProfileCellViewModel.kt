/*
 * Turns display profile nodes into cell view models for a profile screen, one sealed variant per
 * kind of cell. Every variant except the product cell carries a shared FACTORY that implements
 * BaseDisplayProfileNodeFactory. Each factory reports, from a node's field type or node class,
 * whether it supports the node, whether the node is collapsible, and an order value; createNode
 * then builds the cell. The default factory supports every node and has the largest Int as its
 * order, while the others use 0. The grouped-URL factory also has applyTo, which extends the cell
 * built before it instead of starting a new one.
 */
package com.norrovan.profile.display.data

import app.locale.AppLocale
import app.profile.display.BaseDisplayProfileNodeFactory
import app.profile.display.ImageUrlAndLink
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.session2.SessionManager
import app.ui.ChipItem
import app.ui.ChipViewConfig
import beyondordinary.events.mobile.possible.R
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.norrovan.profile.edit.data.ProfileNodePdfAsset
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import profile.display.state.toRenderValues
import staticdata.UiCopiesFormatter

/**
 * Each variant returns its own fixed viewType from 101 to 108, and no two variants share a value,
 * so a new variant needs an unused number.
 */
sealed interface DisplayProfileCellViewModel {
    val viewType: Int

    /**
     * data holds the rendered values and is null when the node is neither a
     * DefaultDisplayProfileNode nor a FormattingEnabledDisplayProfileNode; showOnlySeparator is
     * true only for SECTION_SEPARATOR fields.
     */
    data class DefaultDisplayProfileCellViewModel(
        val labelHtml: String?,
        val data: List<String>?,
        val showOnlySeparator: Boolean,
        val indent: Boolean
    ) : DisplayProfileCellViewModel {
        override val viewType: Int get() = 101

        companion object {
            val FACTORY = DefaultFactory()
        }

        class DefaultFactory : BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            /**
             * Accepts any node type, so this factory can build a cell for nodes that no other
             * factory supports.
             */
            override fun isSupported(type: DisplayProfileNodeType): Boolean = true

            override val order: Int get() = Int.MAX_VALUE

            /**
             * Never returns null: every node gets a cell, and only its data list depends on the
             * node class and formatting settings.
             */
            override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                val formatter = if (type is DisplayProfileNodeType.DefaultDisplayProfileNode || type is DisplayProfileNodeType.FormattingEnabledDisplayProfileNode) {
                    // The locale comes from regData's localeId and falls back to the default app
                    // locale's language tag when regData or its localeId is null.
                    val localeId = appDataStore.regData?.localeId ?: AppLocale.DEFAULT.toLanguageTag()
                    val locale = Locale.forLanguageTag(localeId)
                    // Only a FormattingEnabledDisplayProfileNode whose requiresFormatting is true
                    // gets a NumberFormat, so a plain DefaultDisplayProfileNode is always rendered
                    // with a null formatter.
                    val currencyFormatter = if (type is DisplayProfileNodeType.FormattingEnabledDisplayProfileNode && type.requiresFormatting) {
                        when (type.commonData.fieldType) {
                            // A locale number format adds grouping, for example 1234567 renders as
                            // "1,234,567" in en-US and "1.234.567" in de-DE.
                            FieldType.INTEGER -> {
                                NumberFormat.getInstance(locale)
                            }

                            // For en-US with no currency code in regData, 1234.5 renders as
                            // "$1,234.50".
                            FieldType.MONEY -> {
                                NumberFormat.getCurrencyInstance(locale).apply {
                                    // Currency.getInstance throws when the code is not a valid ISO
                                    // 4217 code. With no currency code in regData, the locale's
                                    // default currency is kept.
                                    appDataStore.regData?.currencyCode?.let { currency = Currency.getInstance(it) }
                                }
                            }

                            else -> null
                        }
                    } else null
                    // Field types other than INTEGER and MONEY reach here with a null formatter
                    // and rely on toRenderValues alone.
                    type.value.toRenderValues(type.commonData.fieldType, uiCopiesProvider, currencyFormatter)
                } else null
                // The label is built from commonData and the node's image asset the same way in
                // every factory in this file.
                return DefaultDisplayProfileCellViewModel(
                    labelHtml = type.commonData.toHtml(type.imageAsset),
                    data = formatter,
                    showOnlySeparator = type.commonData.fieldType == FieldType.SECTION_SEPARATOR,
                    indent = type.commonData.indent
                )
            }
        }
    }

    /**
     * Each pair holds one rendered text value first and the resource of the user value it came
     * from second.
     */
    data class OptionWithImageCellViewModel(
        val imageAndTextPair: List<Pair<String, String?>>,
        val label: String?,
        val indented: Boolean
    ) : DisplayProfileCellViewModel {
        override val viewType: Int get() = 107

        companion object {
            val FACTORY = OptionWithImageFactory()
        }

        class OptionWithImageFactory : BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            override val order: Int get() = 0

            override fun isSupported(type: DisplayProfileNodeType): Boolean {
                if (type !is DisplayProfileNodeType.DefaultDisplayProfileNode) return false
                // Supported only when at least one user value wrapper has a non-empty resource;
                // wrappers without one still contribute rows in createNode.
                return type.userValueWrapper.any { !it.resource.isNullOrEmpty() }
            }

            override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                // This cast needs isSupported to have passed first; any other node class throws
                // ClassCastException here.
                type as DisplayProfileNodeType.DefaultDisplayProfileNode
                val imageAndTextPair = mutableListOf<Pair<String, String?>>().apply {
                    type.userValueWrapper.forEach {
                        // Each rendered value is paired with its own wrapper's resource. For
                        // example, a wrapper rendering to ["Red", "Blue"] with resource "r1" adds
                        // ("Red", "r1") and ("Blue", "r1"), and a wrapper whose render is null
                        // adds nothing.
                        addAll(it.userValue.toRenderValues(type.commonData.fieldType, uiCopiesProvider, null)?.map { value -> value to it.resource }.orEmpty())
                    }
                }
                return OptionWithImageCellViewModel(
                    imageAndTextPair,
                    type.commonData.toHtml(type.imageAsset),
                    type.commonData.indent
                )
            }
        }
    }

    data class LinkDisplayProfileCellViewModel(
        val label: String?,
        val type: FieldType,
        val data: String,
        val indent: Boolean,
    ) : DisplayProfileCellViewModel {
        override val viewType: Int get() = 102

        companion object {
            val FACTORY = LinkFactory()
        }

        class LinkFactory : BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            override val order: Int get() = 0

            override fun isSupported(type: DisplayProfileNodeType): Boolean {
                if (type !is DisplayProfileNodeType.DefaultDisplayProfileNode) return false
                // Only URL and EMAIL fields on a DefaultDisplayProfileNode qualify, and both
                // become a single link cell that keeps the field type.
                return type.commonData.fieldType == FieldType.URL || type.commonData.fieldType == FieldType.EMAIL
            }

        override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                // As in the other list factories, the cast relies on isSupported having accepted
                // only DefaultDisplayProfileNode.
                type as DisplayProfileNodeType.DefaultDisplayProfileNode
            // Only the first wrapper is read. When there is no wrapper or its value is not a
            // String, the result is null and no cell is produced.
            return (type.userValueWrapper.firstOrNull()?.userValue as? String)?.let {
                    LinkDisplayProfileCellViewModel(
                        type.commonData.toHtml(type.imageAsset),
                        type.commonData.fieldType,
                        it,
                        type.commonData.indent
                    )
                }
            }
        }
    }

    data class ImageListDisplayProfileCellViewModel(
        val urls: List<ProfileNodeAsset>,
        val showIndicator: Boolean,
        val label: String?,
        val indent: Boolean
    ) : DisplayProfileCellViewModel {
        override val viewType: Int get() = 103

        companion object {
            val FACTORY = ImageListFactory()
        }

        class ImageListFactory : BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            override val order: Int get() = 0

            /**
             * Support depends only on the field type; the node class is checked in createNode, and
             * a mismatched class leads to no cell.
             */
            override fun isSupported(type: DisplayProfileNodeType): Boolean {
                return (type.commonData.fieldType == FieldType.MULTI_IMAGE || type.commonData.fieldType == FieldType.SINGLE_IMAGE)
            }

            override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                // A single-asset node adds one asset and a multi-asset node adds its whole list;
                // any other node class leaves the list empty.
                val assetUrls = mutableListOf<ProfileNodeAsset>().apply {
                    (type as? DisplayProfileNodeType.AssetDisplayProfileNode)?.userValueWrapper?.userValue?.let(::add)
                    (type as? DisplayProfileNodeType.MultiAssetDisplayProfileNode)?.userValueWrapper?.userValue?.let { addAll(it) }
                }
                // A node with no assets yields null rather than an empty image cell. showIndicator
                // is true only when there are two or more assets, so three assets give true and
                // one gives false.
                return if (assetUrls.isNotEmpty()) {
                    ImageListDisplayProfileCellViewModel(
                        assetUrls.toList(),
                        assetUrls.size > 1,
                        type.commonData.toHtml(type.imageAsset),
                        type.commonData.indent
                    )
                } else null
            }
        }

    }

    /**
     * Has no factory here; it groups a product's name, description and optional URL with an
     * already-built list of nested profile cells.
     */
    data class ProductCellViewModel(
        val productName: String,
        val productDesc: String,
        val productUrl: String?,
        val profileCells: List<DisplayProfileCellViewModel>,
    ): DisplayProfileCellViewModel {
        override val viewType: Int get() = 106
    }

    data class GroupedImageUrlsDisplayProfileCellViewModel(
        val imageAndLinks: List<ImageUrlAndLink>,
        val indent: Boolean,
    ): DisplayProfileCellViewModel {
        companion object {
            val FACTORY = GroupedImageUrlsFactory()
        }

        override val viewType: Int get() = 104

        class GroupedImageUrlsFactory : BaseDisplayProfileNodeFactory {
            /**
             * URL_WITH_ICON nodes are both the only collapsible and the only supported type for
             * this factory, which is what makes applyTo's merging reachable.
             */
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean {
                return type.commonData.fieldType == FieldType.URL_WITH_ICON
            }

            override val order: Int get() = 0

            override fun isSupported(type: DisplayProfileNodeType): Boolean = type.commonData.fieldType == FieldType.URL_WITH_ICON

            override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                // Starts a group with a single entry pairing the node's image URL with its link
                // value. A node of another class, or one with a null value, yields null.
                return (type as? DisplayProfileNodeType.UrlWithImageDisplayProfileNode)?.userValueWrapper?.userValue?.let {
                    GroupedImageUrlsDisplayProfileCellViewModel(
                        listOf(
                            ImageUrlAndLink(
                                type.imageAsset.url,
                                it
                            )
                        ),
                        type.commonData.indent
                    )
                }
            }

            // Appends this node's link to the preceding grouped cell.
            override fun applyTo(previous: DisplayProfileCellViewModel?, type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter): DisplayProfileCellViewModel? {
                // Returns null when the previous cell is not a grouped cell, leaving no merge for
                // this node.
                if (previous !is GroupedImageUrlsDisplayProfileCellViewModel) return null
                return (type as? DisplayProfileNodeType.UrlWithImageDisplayProfileNode)?.userValueWrapper?.userValue?.let {
                    // The list is copied before adding, so the previous cell's list is left
                    // unchanged. A previous cell with 2 entries yields a new cell with 3 entries,
                    // the new link last. The new cell keeps the previous cell's indent and ignores
                    // this node's indent.
                    previous.imageAndLinks.toMutableList().apply {
                        add(
                            ImageUrlAndLink(
                                type.imageAsset.url,
                                it
                            )
                        )
                    }.let { urlAndLinks ->
                        GroupedImageUrlsDisplayProfileCellViewModel(urlAndLinks.toList(), previous.indent)
                    }
                }
            }
        }
    }

    data class MultiFileDisplayProfileCellViewModel(
        val pdfAssets: List<ProfileNodePdfAsset>,
        val label: String?,
        val indent: Boolean
    ): DisplayProfileCellViewModel {
        override val viewType: Int get() = 105

        companion object {
            val FACTORY = MultiFileFactory()
        }

        class MultiFileFactory: BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            override val order: Int get() = 0

            /**
             * Only MULTI_FILE fields qualify, and only a FileDisplayProfileNode with a non-null
             * value produces a cell.
             */
            override fun isSupported(type: DisplayProfileNodeType): Boolean = type.commonData.fieldType == FieldType.MULTI_FILE

            override fun createNode(type: DisplayProfileNodeType, uiCopiesProvider: UiCopiesFormatter, appDataStore: SessionManager): DisplayProfileCellViewModel? {
                // Files are sorted by ascending displayOrder. sortedBy is stable, so files with
                // equal displayOrder keep their incoming order.
                return (type as? DisplayProfileNodeType.FileDisplayProfileNode)?.userValueWrapper?.userValue?.let{
                    MultiFileDisplayProfileCellViewModel(
                        it.sortedBy { asset -> asset.displayOrder },
                        type.commonData.toHtml(type.imageAsset),
                        type.commonData.indent
                    )
                }
            }
        }
    }

    data class TagsCellViewModel(
        val chipConfig: ChipViewConfig?,
        val label: String?,
        val indented: Boolean
    ) : DisplayProfileCellViewModel {
        override val viewType: Int get() = 108

        companion object {
            val FACTORY = TagsFactory()
        }

        class TagsFactory : BaseDisplayProfileNodeFactory {
            override fun isCollapsible(type: DisplayProfileNodeType): Boolean = false

            override val order: Int get() = 0

            /**
             * Both TAGS and EMAIL_LIST fields are shown as chips.
             */
            override fun isSupported(type: DisplayProfileNodeType): Boolean =
                type.commonData.fieldType == FieldType.TAGS || type.commonData.fieldType == FieldType.EMAIL_LIST

            override fun createNode(
                type: DisplayProfileNodeType,
                uiCopiesProvider: UiCopiesFormatter,
                appDataStore: SessionManager
            ): DisplayProfileCellViewModel? {
                // Only the first wrapper's value is rendered. Rendered values are sorted
                // case-insensitively, so ["beta", "Alpha", "gamma"] becomes Alpha, beta, gamma.
                val tags = (type as? DisplayProfileNodeType.DefaultDisplayProfileNode)
                    ?.userValueWrapper?.firstOrNull()?.userValue
                    .toRenderValues(type.commonData.fieldType, uiCopiesProvider, null)
                    ?.sortedBy { it.lowercase() }
                    ?.map { divisionTag ->
                        object : ChipItem {
                            override val label: String get() = divisionTag
                            // Every chip uses the same fixed grey background and text colours and
                            // an icon resource of 0, whatever its text.
                            override val backgroundColor: Int get() = R.color.grey_220
                            override val textColor: Int get() = R.color.grey_22
                            val strokeColorRes: Int get() = R.color.grey_210
                            override val iconRes: Int get() = 0
                        }
                    }
                // A cell is always returned. chipConfig is null when rendering gives null or an
                // empty list, and each non-null config gets its own new CompositeDisposable.
                return TagsCellViewModel(
                    chipConfig = tags?.takeIf { it.isNotEmpty() }?.let { safeTags ->
                        ChipViewConfig(
                            items = safeTags,
                            disposable = CompositeDisposable(),
                            uiCopiesProvider = uiCopiesProvider,
                            maxChipsToShow = Int.MAX_VALUE,
                        )
                    },
                    label = type.commonData.toHtml(
                        type.imageAsset
                    ),
                    indented = type.commonData.indent
                )
            }
        }
    }
}
