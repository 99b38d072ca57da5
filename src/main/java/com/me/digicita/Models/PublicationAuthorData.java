package com.me.digicita.Models;

/**
 * An author of a publication in its details (publicationAuthor). The same record as a post's
 * authorData, so it is that model under the name the publication screens use.
 */
public class PublicationAuthorData extends AuthorDataModel {
}
