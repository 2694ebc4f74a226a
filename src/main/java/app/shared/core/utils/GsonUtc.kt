package app.shared.core.utils

import app.util.GsonHolder
import com.google.gson.Gson

/** The Gson that reads and writes dates as UTC text (GsonHolder.dateGson), as the workers name it. */
val GSON_UTC: Gson = GsonHolder.dateGson
