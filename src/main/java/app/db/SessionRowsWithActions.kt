/*
 * Synchronized rows go in one bulk insert; each other row is inserted alone so that its row id can
 * be read.
 */
package app.db

import app.session.model.PlaybackActionEntity2
import app.session.model.SessionEntity
import com.miretec.ils.data.local.database.AppDatabase
import com.miretec.ils.data.repository.session.ProductEventSessionEntity

/**
 * Stores the session rows. A row not yet uploaded (isSynchronized false) also gets its playback
 * actions, taken from the session it was made from ([sessions], same order), in session_actions
 * under the row id it was given, so that the sync sends them with it.
 */
suspend fun SessionActionQuery.insertWithActions(rows: List<SessionEntity>, sessions: List<ProductEventSessionEntity>) {
    val actionsDao = ((this as? SessionDaoImpl)?.database as? AppDatabase)?.playbackActionDao()
    // Without an actions DAO every row counts as uploaded, so all rows go through the bulk insert
    // and none gets actions.
    val uploaded = rows.filter { it.isSynchronized || actionsDao == null }
    if (uploaded.isNotEmpty()) insertAll(uploaded)
    if (actionsDao == null) return
    // Index i of rows must match index i of sessions. A shorter sessions list throws
    // IndexOutOfBoundsException at the first unsynchronized row past its end.
    rows.forEachIndexed { index, row ->
        if (row.isSynchronized) return@forEachIndexed
        val rowId = insert(row).toInt()
        val actions = sessions[index].data?.actions.orEmpty().map {
            PlaybackActionEntity2(0, rowId, it.status, it.position, it.createdAt)
        }
        if (actions.isNotEmpty()) actionsDao.insertAll(actions)
    }
}
