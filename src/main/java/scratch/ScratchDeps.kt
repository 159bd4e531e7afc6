package app.background

import io.realm.FieldAttribute
import io.realm.RealmObjectSchema
import java.util.Base64

internal fun RealmObjectSchema.addFieldIfMissing(fieldName: String, fieldType: Class<*>, vararg fieldAttributes: FieldAttribute): RealmObjectSchema? =
    if (!this.hasField(fieldName)) this.addField(fieldName, fieldType, *fieldAttributes) else null
internal fun RealmObjectSchema.addObjectFieldIfMissing(fieldName: String, objectSchema: RealmObjectSchema): RealmObjectSchema? =
    if (!this.hasField(fieldName)) this.addRealmObjectField(fieldName, objectSchema) else null
internal fun RealmObjectSchema.addListFieldIfMissing(fieldName: String, elementSchema: RealmObjectSchema?): RealmObjectSchema? =
    if (!this.hasField(fieldName)) this.addRealmListField(fieldName, elementSchema) else null
internal fun RealmObjectSchema.removeFieldSafely(fieldName: String): RealmObjectSchema? = if (hasField(fieldName)) removeField(fieldName) else null
internal fun RealmObjectSchema.renameFieldSafely(a: String, b: String): RealmObjectSchema? = if (hasField(a)) renameField(a, b) else null
internal fun String.decodeBase64(): ByteArray = Base64.getDecoder().decode(this)
internal fun ByteArray.encodeBase64(): String = Base64.getEncoder().encodeToString(this)
object AppConfig { const val MAX_RECORDS_PER_CHUNK_VALUE = 500 }
class RsaKey(val publicKey: String, val ttl: Long)
interface ScratchApi { fun getEncryptionRSAPublicKey(): retrofit2.Call<RsaKey> }
object ApiClientFactory { fun createApi(): ScratchApi? = null }
