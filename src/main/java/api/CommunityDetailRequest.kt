/*
 * Declares an ApiCall typed to CommunitiesModel with no members of its own.
 */
package api

import com.veldaren.app.networking.CommunitiesModel

class CommunityDetailRequest : ApiCall<CommunitiesModel>()
