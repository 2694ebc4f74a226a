package app.kit.common.paging

import androidx.paging.PagedList

/**
 * The paged lists' configuration: pages of 20 rows and no placeholders, since
 * PaginationDataSource answers its first load without a total count.
 */
fun defaultPagedListConfig(): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(20)
    .setEnablePlaceholders(false)
    .build()
