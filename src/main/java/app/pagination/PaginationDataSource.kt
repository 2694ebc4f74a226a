/*
 * Feeds an androidx PositionalDataSource from a suspend retriever that receives the shared
 * argument map. loadInitial resets the page to 1 and fetches on IO inside a main-thread coroutine,
 * while loadRange blocks to fetch the page derived from the range start. Both pass the result to
 * the optional resultListener before handing it to the paging callback.
 */
package app.pagination

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PaginationDataSource<T: Any?>(
    private val arguments: MutableMap<String, Any> = linkedMapOf("page" to 1, "per-page" to 20),
    private val retriever: suspend (Map<String, Any?>) -> List<T>
): PositionalDataSource<T>() {
    /**
     * Called with initial true from loadInitial and false from loadRange, even when loadRange
     * fetched nothing.
     */
    var resultListener: (suspend (initial: Boolean, data: List<T>) -> Unit)? = null

    @OptIn(DelicateCoroutinesApi::class)
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        // A new list starts at the first page, whichever page the previous list had scrolled to.
        arguments["page"] = 1
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                retriever(arguments)
            }

            resultListener?.invoke(true, result)

            callback.onResult(result, 0)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        // Pages are 1-based; only ranges aligned to the page size are fetched
        val page = params.startPosition / params.loadSize + 1
        val hasPage = params.startPosition % params.loadSize == 0 && page > 0
        var list: List<T> = emptyList()

        if (hasPage)
            runBlocking  {
                arguments["page"] = page
                list = retriever(arguments)
            }

        runBlocking(Dispatchers.Main) {
            resultListener?.invoke(false, list)
        }

        callback.onResult(list)
    }
}
