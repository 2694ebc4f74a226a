package app.db;

import app.session.model.PlaybackActionEntity2;
import app.session.sync.dao.ArrayUpsertDao;
import app.session.sync.dao.ArrayWriteDao;
import app.session.sync.dao.EntityDao;

/**
 * DAO for the session_actions table.
 */
public interface SessionActionDao extends EntityDao<PlaybackActionEntity2>, ArrayUpsertDao<PlaybackActionEntity2>, ArrayWriteDao<PlaybackActionEntity2> {
}
