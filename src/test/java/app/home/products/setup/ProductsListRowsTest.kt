/*
 * Checks the entity-to-row mapping and one bound row of the products list. mapProducts reaches the
 * module's mapper by reflection. entity builds a ProductEntity whose metadata carries a module
 * name and Android requirements. The second test feeds the mapped rows to ProgramAdapter and reads
 * the title from the created row.
 */
package app.home.products.setup

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import app.adapter.ItemClickListener
import app.ui.program.list.ProgramAdapter
import com.miretec.ils.R
import com.miretec.ils.data.repository.product.ProductEntity
import com.miretec.ils.data.repository.product.ProductMetadataEntity
import com.miretec.ils.data.repository.product.requirements.AndroidRequirements
import com.miretec.ils.data.repository.product.requirements.SystemRequirementsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The products list: products mapped to rows, and each row showing its product's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductsListRowsTest {

    /** The mapper is internal to the app's module, so it is called by its JVM name. */
    @Suppress("UNCHECKED_CAST")
    private fun mapProducts(products: List<ProductEntity>): List<ProductVm> =
        Class.forName("app.home.products.setup.ProductListMapperKt")
            .getMethod("mapProducts", List::class.java).invoke(null, products) as List<ProductVm>

    /**
     * The id also fills the MD5 and the module name, so entity 1 has module1; the requirements
     * 100, 300 and 400 differ, so each one can be told apart after mapping.
     */
    private fun entity(id: Int, name: String) = ProductEntity(id, name, id, false, "", "ssp",
        ProductMetadataEntity("md5-$id", null, null, null, null, "module$id",
            SystemRequirementsImpl(AndroidRequirements(100L, 300L, 400L))))

    @Test
    fun mapsProductsWithTheirRequirements() {
        val products = mapProducts(listOf(entity(1, "Calm Focus"), entity(2, "Sound Sleep")))

        assertEquals(listOf("Calm Focus", "Sound Sleep"), products.map { it.name })
        // The mapped row's module name is the entity's module1.
        assertEquals("module1", products[0].getModuleName())
        val requirements = products[0].metadata!!.systemRequirements
        // The values 100, 300 and 400 come back as zip size, content size and minimum disk space,
        // in the order given to AndroidRequirements.
        assertEquals(100L, requirements.zipSizeBytes)
        assertEquals(300L, requirements.contentSizeBytes)
        assertEquals(400L, requirements.minimumDiskSpaceBytes)
    }

    @Test
    fun aRowShowsItsProductTitle() {
        val app: Application = RuntimeEnvironment.getApplication()
        app.setTheme(R.style.AppTheme)
        val clicked = mutableListOf<Any>()
        val adapter = ProgramAdapter(object : ItemClickListener<Any> {
            override fun onItemClick(item: Any, position: Int) {
                clicked.add(item)
            }
        })
        adapter.submitItems(mapProducts(listOf(entity(1, "Calm Focus"))))
        val parent = FrameLayout(app)
        // View type 0 is passed without asking the adapter, so this relies on product rows using
        // type 0.
        val holder = adapter.onCreateViewHolder(parent, 0)
        // The adapter's holder type is not named here, so it is cast to the generic Adapter to
        // bind the holder just created.
        @Suppress("UNCHECKED_CAST")
        (adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>)
            .onBindViewHolder(holder, 0)

        assertEquals("Calm Focus", holder.itemView.findViewById<TextView>(R.id.text_title)!!.text.toString())
    }
}
