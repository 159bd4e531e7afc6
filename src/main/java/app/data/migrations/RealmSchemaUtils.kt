/*
 * Builds Realm schema tables from model classes by reflection, for use inside migrations.
 * addTableToSchema gets or creates the table named by the class's simple name.
 * addAllFieldsForTable then turns each declared field into a column, list or link. Linked classes
 * get their tables through createRealmObjectSchemaSafely, the only place a primary key is set.
 */
package app.data.migrations

import android.util.Log
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * Static fields are skipped, and a null receiver adds nothing. Fields are added with plain
 * addField calls, so the table should not already hold them.
 */
private fun RealmObjectSchema?.addAllFieldsForTable(clazz: Class<*>?, realmSchema: RealmSchema) {
    clazz?.declaredFields?.forEach fields@{
        if (it == null || Modifier.isStatic(it.modifiers)) return@fields

        // This is true for String and for any supertype of it. Boxed types such as
        // java.lang.Integer, which nullable Kotlin numbers compile to, are not primitive and fall
        // through to the log branch.
        val isAStringType = it.type.isAssignableFrom(String::class.java)
        val isAPrimitiveType = it.type.isPrimitive

        if (isAStringType|| isAPrimitiveType) {
            // The primary key field was already created with the table, so it is not added again.
            if (!it.isAnnotationPresent(PrimaryKey::class.java)) {
                this?.addField(it.name, it.type,
                    if (it.isAnnotationPresent(Index::class.java)) FieldAttribute.INDEXED else null,
                    if (it.isAnnotationPresent(Required::class.java)) FieldAttribute.REQUIRED else null
                )
            }
        }
        else if (it.type.isAssignableFrom(RealmList::class.java)) {
            val parameterType = getListElementType(it)
            // A list of plain values gets a value list. A list of model objects gets a link list
            // to that class's table, which is created if absent.
            if (!RealmObject::class.java.isAssignableFrom(parameterType)) {
                this?.addRealmListField(it.name, parameterType)
            }
            else {
                this?.addRealmListField(it.name, createRealmObjectSchemaSafely(parameterType, realmSchema))
            }
        }
        else if (RealmObject::class.java.isAssignableFrom(it.type)) {
            this?.addRealmObjectField(it.name, createRealmObjectSchemaSafely(it.type, realmSchema))
        }
        else {
            Log.d("BaseRealm","addAllFieldsForATable: ${this?.className} ${it.type}")
        }
    }
}

fun Class<out RealmObject>.addTableToSchema(realmSchema: RealmSchema) {
    val tableSchema = realmSchema.get(simpleName) ?: createRealmObjectSchemaSafely(this, realmSchema)
    tableSchema.addAllFieldsForTable(this, realmSchema)
}

/**
 * Returns the first row whose idColumnName equals idValue, or else a new row created with idValue
 * as its primary key. For example, id 5 not found gives a new row keyed 5.
 */
fun DynamicRealm.findOrCreateObject(tableName: String, idColumnName: String, idValue: Int): DynamicRealmObject {
    return where(tableName)
        ?.equalTo(idColumnName, idValue)
        ?.findFirst() ?: createObject(tableName, idValue)
}

private fun createRealmObjectSchemaSafely(clazz: Class<*>, realmSchema: RealmSchema): RealmObjectSchema {
    // The key is the first field marked @PrimaryKey, and it is made REQUIRED if that field is also
    // @Required. An existing table is returned unchanged.
    return realmSchema.get(clazz.simpleName) ?: (clazz.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        ?.run { realmSchema.createWithPrimaryKeyField(
        clazz.simpleName, name, type,
        if (isAnnotationPresent(Required::class.java)) FieldAttribute.REQUIRED else null)
        } ?: run { realmSchema.create(clazz.simpleName) })
}


/**
 * The field must have a parameterized generic type whose first argument prints as "class <name>".
 */
private fun getListElementType(field: Field): Class<*> {
    val elementType = (field.genericType as ParameterizedType).actualTypeArguments[0].toString()
    // "class com.example.ExampleTable"からclassキーワードとその後のスペースを除去
    return Class.forName(elementType.substring("class ".length))
}

fun removeTableIfExists(realmSchema: RealmSchema?, tableName: String) {
    if (realmSchema?.contains(tableName) == true) {
        realmSchema.remove(tableName)
    }
}
